package com.dalteza.fusionapplication.feature.chubb

import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import com.dalteza.fusionapplication.feature.mobileaccess.model.State
import com.dalteza.fusionapplication.feature.mobileaccess.model.WarningAdapterItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * CHB-01: the Chubb card shows the user's name and tenant; with NFC off a warning comes first, whose
 * button asks for the NFC settings and whose dismissal leaves the card alone.
 */
@RunWith(RobolectricTestRunner::class)
class ChubbViewModelTest {

    private fun viewModel(): ChubbViewModel {
        val app = AccessTestSupport.signIn()
        app.cbreConfig.saveBuildingData(BuildingDataModel().apply { tenant = "Northwind Traders" })
        return ChubbViewModelFactory(ResourceWrapper.getInstance(), ContextWrapper.getInstance()).create(ChubbViewModel::class.java)
    }

    private fun items(viewModel: ChubbViewModel) = (viewModel.state.value as Resource.Success).data

    @Test
    fun cardShowsTheUserAndTenantWithAnNfcWarningWhileNfcIsOff() {
        val viewModel = viewModel()
        viewModel.nfcCallback(State.STATE_OFF)
        assertTrue(AccessTestSupport.waitUntil { viewModel.state.value != null })
        val list = items(viewModel)
        assertEquals(2, list.size)
        val warning = list[0] as WarningAdapterItem
        assertEquals(ChubbCredentialAdapterItem("Dana Demo", "Northwind Traders"), list[1])

        viewModel.enableNfc.observeForever { }
        warning.onAffirmativeClick()
        assertNotNull(viewModel.enableNfc.value)
        warning.onDismissClick()
        assertEquals(listOf(ChubbCredentialAdapterItem("Dana Demo", "Northwind Traders")), items(viewModel))
    }

    @Test
    fun nfcTurnedOnRemovesTheWarning() {
        val viewModel = viewModel()
        viewModel.nfcCallback(State.STATE_OFF)
        viewModel.nfcCallback(State.STATE_ON)
        AccessTestSupport.waitUntil(500) { false }
        assertEquals(1, items(viewModel).size)
        assertTrue(items(viewModel)[0] is ChubbCredentialAdapterItem)
    }
}
