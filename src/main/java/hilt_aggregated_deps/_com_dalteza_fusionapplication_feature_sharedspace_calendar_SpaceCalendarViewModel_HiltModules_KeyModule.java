package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarViewModel_HiltModules.KeyModule"
)
public class _com_dalteza_fusionapplication_feature_sharedspace_calendar_SpaceCalendarViewModel_HiltModules_KeyModule {
}
