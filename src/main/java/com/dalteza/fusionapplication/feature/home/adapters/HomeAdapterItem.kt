/*
 * Provides one app-wide RecycledViewPool that works like the default pool but logs each view
 * holder taken from it or returned to it. The horizontal lists bound by HomeCategoryAdapterItem
 * all share it.
 */
package com.dalteza.fusionapplication.feature.home.adapters

import androidx.recyclerview.widget.RecyclerView

import timber.log.Timber

val sharedPool: RecyclerView.RecycledViewPool = object : RecyclerView.RecycledViewPool() {
    override fun getRecycledView(viewType: Int): RecyclerView.ViewHolder? {
        return super.getRecycledView(viewType).also {
            Timber.i("#### get holder from pool: $it")
        }
    }

    override fun putRecycledView(scrap: RecyclerView.ViewHolder) {
        super.putRecycledView(scrap)
        Timber.i("#### put holder to pool: $scrap")
    }
}
