package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "com.dalteza.fusionapplication.feature.concierge.myrequests.ConciergeRequestsViewModel_HiltModules.BindsModule"
)
public class _com_dalteza_fusionapplication_feature_concierge_myrequests_ConciergeRequestsViewModel_HiltModules_BindsModule {
}
