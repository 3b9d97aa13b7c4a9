package com.dalteza.fusionapplication.feature.taxi.view.overview;

/**
 * How the taxi map follows the overview sheet as it is dragged.
 */
public final class CollapseBehavior {

  private CollapseBehavior() {
  }

  /**
   * The map's bottom padding for a sheet of the given height, so that the map's markers stay in
   * the part of the map the sheet leaves uncovered. A height of 0 gives no padding.
   */
  public static float calCorrelationFactor(int slideHeight) {
    return Math.max(slideHeight, 0);
  }
}
