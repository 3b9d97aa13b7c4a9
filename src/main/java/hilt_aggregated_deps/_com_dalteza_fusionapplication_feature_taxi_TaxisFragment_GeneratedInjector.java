package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * This class should only be referenced by generated code! This class aggregates information across multiple compilations.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.dalteza.fusionapplication.feature.taxi.TaxisFragment_GeneratedInjector"
)
public class _com_dalteza_fusionapplication_feature_taxi_TaxisFragment_GeneratedInjector {
}
