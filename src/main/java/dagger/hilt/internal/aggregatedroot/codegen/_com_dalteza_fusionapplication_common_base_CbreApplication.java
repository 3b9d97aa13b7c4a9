package dagger.hilt.internal.aggregatedroot.codegen;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.internal.aggregatedroot.AggregatedRoot;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedRoot(
    root = "com.dalteza.fusionapplication.common.base.CbreApplication",
    rootPackage = "com.dalteza.fusionapplication.common.base",
    originatingRoot = "com.dalteza.fusionapplication.common.base.CbreApplication",
    originatingRootPackage = "com.dalteza.fusionapplication.common.base",
    rootAnnotation = HiltAndroidApp.class,
    rootSimpleNames = "CbreApplication",
    originatingRootSimpleNames = "CbreApplication"
)
public class _com_dalteza_fusionapplication_common_base_CbreApplication {
}
