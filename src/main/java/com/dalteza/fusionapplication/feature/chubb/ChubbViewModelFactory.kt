/*
 * Builds ChubbViewModel for a ViewModelProvider from the factory's resource and context wrappers,
 * and rejects requests for any other class.
 */
package com.dalteza.fusionapplication.feature.chubb

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.base.ResourceWrapper

class ChubbViewModelFactory(val resourceWrapper: ResourceWrapper,private val contextWrapper: ContextWrapper):ViewModelProvider.Factory{

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a supertype of ChubbViewModel, so the unchecked cast
            // to T holds.
            if (modelClass.isAssignableFrom(ChubbViewModel::class.java)) {

                return ChubbViewModel(resourceWrapper,contextWrapper) as T
            }

        throw IllegalArgumentException("Unknown ViewModel class")
    }


}
