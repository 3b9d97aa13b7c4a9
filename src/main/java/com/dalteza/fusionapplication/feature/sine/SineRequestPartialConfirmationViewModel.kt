/*
 * Builds the summary list shown when an invitation request succeeded for only some visitors, and
 * exposes the button presses as events. setup splits the visitors by whether their id appears in
 * failedIds. It then posts one list: a page header, the failed section with its count, rows and
 * retry button, and the succeeded section with its count, rows and close button. The buttons post
 * to retry and close, which the screen observes alongside items.
 */
package com.dalteza.fusionapplication.feature.sine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import timber.log.Timber

@HiltViewModel
class SineRequestPartialConfirmationViewModel @Inject constructor(
    private val resources: ResourceProvider
) : ViewModel() {

    /**
     * Exposed read-only; the class casts them back to MutableLiveData to post, so only this view
     * model writes them.
     */
    val items: LiveData<List<AdapterItem<*>>> = MutableLiveData()
    val retry: LiveData<List<SineInvitationVisitorData>> = MutableLiveData()
    val close: LiveData<Unit> = MutableLiveData()

    fun setup(allVisitorData: List<SineInvitationVisitorData>, failedIds: List<String>) {
        // groupBy only creates keys that occur, so a side with no visitors falls back to an empty
        // list below. Each contains call scans all of failedIds.
        val categories = allVisitorData.groupBy { failedIds.contains(it.id) }
        // Example: visitors a, b, c with failedIds [b, x] give failed [b] and succeeded [a, c],
        // and x, which matches no visitor, is ignored.
        val failed = categories[true] ?: listOf()
        val new = mutableListOf<AdapterItem<*>>()
        new.add(SineRequestPartialHeaderItem())
        new.add(
            SineRequestPartialSectionHeaderItem(
                resources.getString(
                    R.string.sine_partial_failed_format,
                    failed.size
                )
            )
        )
        new.addAll(failed.map {
            SineRequestPartialVisitorItem(
                it.id,
                resources.getString(
                    R.string.sine_new_visitor_invitation_name_format,
                    it.firstName,
                    it.lastName
                ),
                it.email,
                R.drawable.ic_sine_partial_visitor_failed
            )
        })
        // The retry button carries the failed visitors, and its callback posts the list it is
        // handed to retry.
        new.add(
            SineRequestPartialSectionButtonItem(
                "retry",
                failed,
                ButtonStyle.FILLED,
                resources.getString(R.string.try_again)
            ) {
                (retry as MutableLiveData).postValue(it)
            }
        )
        val succeeded = categories[false] ?: listOf()
        new.add(
            SineRequestPartialSectionHeaderItem(
                resources.getString(
                    R.string.sine_partial_success_format,
                    succeeded.size
                )
            )
        )
        new.addAll(succeeded.map {
            SineRequestPartialVisitorItem(
                it.id,
                resources.getString(
                    R.string.sine_new_visitor_invitation_name_format,
                    it.firstName,
                    it.lastName
                ),
                it.email,
                R.drawable.ic_sine_partial_visitor_success
            )
        })
        // The close button carries an empty list, since its callback posts only Unit.
        new.add(
            SineRequestPartialSectionButtonItem(
                "close",
                listOf(),
                ButtonStyle.OUTLINED,
                resources.getString(R.string.sine_invitation_submitted_view_list)
            ) {
                (close as MutableLiveData).postValue(Unit)
            }
        )
        // Debug logging only. The list is posted right after with postValue, which may be called
        // off the main thread, and several setup calls before delivery leave observers with only
        // the latest list.
        Timber.d("===== failedIds $failedIds")
        Timber.d("===== failed $failed")
        (items as MutableLiveData).postValue(new.toList())
    }
}
