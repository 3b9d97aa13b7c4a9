/*
 * Keeps the working copy of the choices and turns it into list rows. updateData builds an optional
 * header followed by one SelectableAdapterItem per entry and publishes them through data. Each row
 * calls back into onItemSelected, which stores the changed flag and rebuilds every row, so items
 * always matches the last reported checkbox states.
 */
package com.dalteza.fusionapplication.customview.multiselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.HeaderAdapterItem

class MultiSelectViewModel : ViewModel() {

    private val _data = MutableLiveData<List<AdapterItem<*>>>()

    var items: MutableList<MultiSelectBottomSheet.Selectable> = ArrayList()
        private set

    var title: String? = null

    val data: LiveData<List<AdapterItem<*>>>
        get() = _data

    /**
     * Replaces the items already held with the given ones, then publishes the rows.
     */
    fun buildList(items: List<MultiSelectBottomSheet.Selectable>, title: String?) {
        this.items = ArrayList(items)
        this.title = title
        updateData()
    }

    private fun updateData() {
        val items = arrayListOf<AdapterItem<*>>()
        // With a null title no header is added, so the rows line up one to one with items.
        title?.let { items.add(HeaderAdapterItem(it)) }
        items.addAll(
            this.items.map { item ->
                SelectableAdapterItem(
                    item.id,
                    item.label,
                    item.isSelected,
                    this::onItemSelected
                )
            }
        )
        _data.value = items
    }

    private fun onItemSelected(id: String, isSelected: Boolean) {
        // For example, [a(false), b(false)] with ("b", true) becomes [a(false), b(true)]. Repeated
        // ids all change, and an unknown id changes nothing but still republishes.
        items = ArrayList(items.map {
            if (it.id == id) {
                it.copy(isSelected = isSelected)
            } else {
                it
            }
        })
        updateData()
    }
}
