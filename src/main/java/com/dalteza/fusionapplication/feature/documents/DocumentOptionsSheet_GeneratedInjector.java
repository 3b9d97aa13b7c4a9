/*
 * Has the same shape as DocumentLibraryFragment_GeneratedInjector, with a single injection method
 * for DocumentOptionsSheet.
 */
package com.dalteza.fusionapplication.feature.documents;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in FragmentComponent: lets the fragment component inject DocumentOptionsSheet.
 */
@OriginatingElement(
    topLevelClass = DocumentOptionsSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DocumentOptionsSheet_GeneratedInjector {
  /**
   * Its counterpart in DocumentLibraryFragment_GeneratedInjector is called once from onAttach,
   * with the fragment itself.
   */
  void injectDocumentOptionsSheet(DocumentOptionsSheet documentOptionsSheet);
}
