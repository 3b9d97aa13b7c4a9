/*
 * Hilt_DocumentLibraryFragment.inject() casts its fragment component to this interface and calls
 * it only while its injected flag is still false.
 */
package com.dalteza.fusionapplication.feature.documents;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject DocumentLibraryFragment.
 */
@OriginatingElement(
    topLevelClass = DocumentLibraryFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DocumentLibraryFragment_GeneratedInjector {
  /**
   * Called from onAttach of the Hilt base class, with the fragment itself.
   */
  void injectDocumentLibraryFragment(DocumentLibraryFragment documentLibraryFragment);
}
