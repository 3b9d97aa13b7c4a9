/*
 * Wraps a GoogleMap to show station locations as markers, keep one marker highlighted and fit the
 * camera to chosen locations. setLocations clears the map, rebuilds the markers with each
 * LocationModel as its tag and zooms to them. Selection, whether from a marker tap or from
 * selectLocation, finds the marker by comparing tags and swaps icons between it and the marker
 * held in preSelectedMarker. Each camera animation ends by calling the camera listener and hiding
 * mapCover, so set that listener before anything triggers a zoom. Marker icons are rendered
 * through MarkerView using mapCover's context.
 */
package com.dalteza.fusionapplication.feature.taxi.view.map;

import android.Manifest;
import android.content.Context;
import android.view.View;

import androidx.core.content.PermissionChecker;

import com.dalteza.fusionapplication.feature.taxi.model.LocationModel;
import com.dalteza.fusionapplication.feature.taxi.model.StationStatus;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.listener.GoogleMapLoadListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaxiMap {
  private final View mapCover;
  private final GoogleMap googleMap;
  private OnCameraAnimateListener onCameraAnimateListener;
  /**
   * Markers of the latest setLocations call, in list order; selection searches this list.
   */
  private List<Marker> markers;
  /**
   * Marker now drawn with the selected icon, or null after the map is cleared.
   */
  private Marker preSelectedMarker;
  /**
   * Kept so zoomToCurrentLocations can refit the camera to the latest set.
   */
  private List<LocationModel> currentLocations;

  public TaxiMap(GoogleMap googleMap, View mapCover) {
    this.googleMap = googleMap;
    this.mapCover = mapCover;
  }

  public void setOnMarkerClickedListener(OnMarkerClickedListener onMarkerClickedListener) {
    // Returning true consumes the tap, which suppresses the map's default tap handling, so the
    // info window is opened explicitly on the line below.
    googleMap.setOnMarkerClickListener(marker -> {
      marker.showInfoWindow();

      // The tag is the LocationModel attached in loadMarkers.
      LocationModel location = (LocationModel) marker.getTag();

      onMarkerClickedListener.onMarkClicked(location);
      // Highlights the tapped marker without moving the camera.
      selectMarker(location);

      return true;
    });
  }

  public void setOnCameraAnimateListener(OnCameraAnimateListener onCameraAnimateListener) {
    this.onCameraAnimateListener = onCameraAnimateListener;
  }

  public void setPadding(int bottom) {
    if (googleMap == null) {
      return;
    }

    // Only bottom padding is applied, which keeps the map's focus area above whatever covers the
    // bottom edge.
    googleMap.setPadding(0, 0, 0, bottom);
  }

  public void setLocations(List<LocationModel> locations) {
    if (googleMap == null) {
      return;
    }

    // clear() removes every marker, so the old selection reference is dropped to avoid comparing
    // against a removed marker.
    googleMap.clear();
    preSelectedMarker = null;
    setPadding(0);

    // Zooming starts before the markers are added; the animation runs asynchronously.
    zoomToLocations(locations);

    markers = loadMarkers(locations);

    currentLocations = locations;
  }

  public void selectLocation(LocationModel taxiLocation, boolean moveCamera) {
    if (taxiLocation == null) {
      return;
    }

    if (moveCamera) {
      zoomToLocations(Collections.singletonList(taxiLocation));
    }

    selectMarker(taxiLocation);
  }

  public void zoomToCurrentLocations() {
    if (JavaUtil.isValidList(currentLocations)) {
      zoomToLocations(currentLocations);
    }
  }

  public void setMyLocationEnabled(Context context, boolean enabled) {
    if (context == null) {
      return;
    }

    // Either fine or coarse location permission is enough to turn on the my-location layer.
    if (isLocationPermissionEnabled(context)) {
      if (googleMap == null) {
        return;
      }

      googleMap.setMyLocationEnabled(enabled);
    }
  }

  private boolean isLocationPermissionEnabled(Context context) {
    return PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        ==
        PermissionChecker.PERMISSION_GRANTED
        || PermissionChecker.checkSelfPermission(context,
        Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED;
  }

  private void selectMarker(LocationModel taxiLocation) {
    // Does nothing until setLocations has produced markers.
    if (taxiLocation == null || !JavaUtil.isValidList(markers)) {
      return;
    }

    for (Marker marker : markers) {
      LocationModel markerLocation = (LocationModel) marker.getTag();

      // Matching uses LocationModel.equals, and only the first matching marker is changed.
      if (markerLocation != null && taxiLocation.equals(markerLocation)) {
        // Selecting the already selected location is a no-op, so icons are not rebuilt.
        if (marker == preSelectedMarker) {
          return;
        }

        marker.setIcon(getMarkerIcon(markerLocation.status, true));
        // A z-index of 0.1 draws the selected marker above unselected ones, which sit at 0.
        marker.setZIndex(0.1f);

        // The previous selection gets its unselected icon and base z-index back, leaving one
        // highlighted marker.
        if (preSelectedMarker != null) {
          LocationModel preSelectedLocation =
              (LocationModel) preSelectedMarker.getTag();

          if (preSelectedLocation != null) {
            preSelectedMarker.setIcon(getMarkerIcon(preSelectedLocation.status, false));
            preSelectedMarker.setZIndex(0f);
          }
        }

        preSelectedMarker = marker;

        break;
      }
    }
  }

  /**
   * Builds a fresh MarkerView bitmap for every location; an empty or invalid list yields an empty
   * marker list.
   */
  private List<Marker> loadMarkers(List<LocationModel> locations) {
    List<Marker> markers = new ArrayList<>();

    if (JavaUtil.isValidList(locations)) {
      for (LocationModel location : locations) {
        BitmapDescriptor icon = getMarkerIcon(location.status, false);
        LatLng latLng = new LatLng(location.latitude, location.longitude);

        Marker marker =
            googleMap.addMarker(
                new MarkerOptions()
                    .position(latLng)
                    .title(location.name)
                    .icon(icon)
            );

        marker.setTag(location);

        markers.add(marker);
      }
    }

    return markers;
  }

  private void zoomToLocations(List<LocationModel> locations) {
    // On an empty list the camera does not move, so neither the listener nor the cover change.
    if (!JavaUtil.isValidList(locations)) {
      return;
    }

    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    for (LocationModel location : locations) {
      LatLng latLng = new LatLng(location.latitude, location.longitude);

      builder.include(latLng);
    }

    zoomToBounds(builder.build());
  }

  /**
   * Pads the bounds north and south by their own latitude span, tripling the height while keeping
   * the longitudes. Example: south 10 and north 12 give a distance of 2, so the bounds become 8 to
   * 14. For a single point the distance is 0, so the bounds stay a point.
   */
  private void zoomToBounds(LatLngBounds bounds) {
    double distance =
        Math.abs(bounds.northeast.latitude - bounds.southwest.latitude);

    double correctLatitude = bounds.southwest.latitude - distance;
    double correctLatitudeNorth = bounds.northeast.latitude + distance;

    LatLng correctSouthWestPoint =
        new LatLng(correctLatitude, bounds.southwest.longitude);

    LatLng correctNorthEastPoint =
        new LatLng(correctLatitudeNorth, bounds.northeast.longitude);

    LatLngBounds correctBounds = new LatLngBounds(correctSouthWestPoint, correctNorthEastPoint);

    // The 100 is the edge padding in pixels around the bounds.
    CameraUpdate cameraUpdate =
        CameraUpdateFactory.newLatLngBounds(correctBounds, 100);

    // Animates over 800 ms; mapCover is hidden only once an animation finishes.
    googleMap.animateCamera(cameraUpdate, 800, new GoogleMapLoadListener() {
      @Override
      public void onFinish() {
        onCameraAnimateListener.onCameraAnimateFinished();

        mapCover.setVisibility(View.GONE);
      }
    });
  }

  private BitmapDescriptor getMarkerIcon(StationStatus status, boolean selected) {
    MarkerView markerView = new MarkerView(mapCover.getContext(), status, selected);

    return markerView.bitmapDescriptor();
  }

  public interface OnCameraAnimateListener {
    void onCameraAnimateFinished();
  }

  public interface OnMarkerClickedListener {
    void onMarkClicked(LocationModel locationModel);
  }
}
