package com.dalteza.fusionapplication.common.base

/**
 * Test set-up (not app code): CbreApplication with only the start-up steps the request screens
 * rely on, ContextWrapper and CbreConfig. The full onCreate cannot run under Robolectric here: the
 * library manifests are not merged, so the altbeacon BeaconService is undeclared and
 * LiftOffBeaconManager throws ServiceNotDeclared.
 */
class RequestsTestApplication : CbreApplication() {
    private lateinit var config: CbreConfig

    override fun onCreate() {
        ContextWrapper(this)
        config = CbreConfig(this)
    }

    override fun getCbreConfig(): CbreConfig = config
}
