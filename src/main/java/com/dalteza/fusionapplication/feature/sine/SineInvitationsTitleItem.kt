/*
 * Supplies a fixed header row for the invitations list: it inflates its own row layout, keeps a
 * constant id, and binds nothing per position.
 */
package com.dalteza.fusionapplication.feature.sine

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowSineInvitationsTitleBinding

class SineInvitationsTitleItem : AdapterItem<RowSineInvitationsTitleBinding>() {

    override val layoutRes = R.layout.row_sine_invitations_title
    override fun initializeViewBinding(view: View) = RowSineInvitationsTitleBinding.bind(view)
    /**
     * Left empty because the header shows only static layout content.
     */
    override fun bind(viewBinding: RowSineInvitationsTitleBinding, position: Int) {
    }

    override var itemId: String = "title"
}
