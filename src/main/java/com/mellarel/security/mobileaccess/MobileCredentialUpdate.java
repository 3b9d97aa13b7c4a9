/*
 * Holds one page of a credential sync: five lists of updates plus the link to the next page. The
 * JSON constructor fills each list from an optional array and requires "next". The static
 * factories build pages with only one kind of update filled in. syncCompleted reports a page with
 * no updates at all. Equality and hashing look at the list contents and the next link's href only.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MobileCredentialUpdate {
  /**
   * The JSON constructor adds into these initializer lists. The list-taking constructor replaces
   * them with the caller's lists, which may be immutable.
   */
  @NonNull
  List<NotificationUpdate> notifications = new ArrayList<>();

  @NonNull
  List<SaltoKeyUpdate> saltoKeys = new ArrayList<>();

  @NonNull
  List<DigitalIdUpdate> digitalIds = new ArrayList<>();

  @NonNull
  List<SiteE2eKeyUpdate> siteE2eKeys = new ArrayList<>();

  /**
   * Has no initializer, so the JSON constructor must create this list before its loop.
   */
  @NonNull
  List<SharedCredentialUpdate> sharedCredentials;

  @NonNull
  Link next;

  MobileCredentialUpdate(@NonNull List<NotificationUpdate> notificationUpdates, @NonNull List<SaltoKeyUpdate> saltoKeys,
                         @NonNull List<DigitalIdUpdate> digitalIdUpdates, @NonNull List<SiteE2eKeyUpdate> siteE2eKeys,
                         @NonNull List<SharedCredentialUpdate> sharedCredentials, @NonNull Link next) {
    this.notifications = notificationUpdates;
    this.saltoKeys = saltoKeys;
    this.digitalIds = digitalIdUpdates;
    this.siteE2eKeys = siteE2eKeys;
    this.sharedCredentials = sharedCredentials;
    this.next = next;
  }

  MobileCredentialUpdate(@NonNull JSONObject updates) throws JSONException {
    // Created first because the shared-credentials loop below adds to it.
    sharedCredentials = new ArrayList<>();
    // A missing or non-array key leaves the list empty; any element that is not an object throws
    // JSONException.
    JSONArray notificationUpdatesArray = updates.optJSONArray("broadcastNotifications");
    if (notificationUpdatesArray != null) {
      for (int i = 0; i < notificationUpdatesArray.length(); i++) {
        JSONObject updateObject = notificationUpdatesArray.getJSONObject(i);
        notifications.add(new NotificationUpdate(updateObject));
      }
    }

    JSONArray saltoKeyUpdateArray = updates.optJSONArray("saltoKeys");
    if (saltoKeyUpdateArray != null) {
      for (int i = 0; i < saltoKeyUpdateArray.length(); i++) {
        JSONObject updateObject = saltoKeyUpdateArray.getJSONObject(i);
        saltoKeys.add(new SaltoKeyUpdate(updateObject));
      }
    }

    JSONArray digitalIdsArray = updates.optJSONArray("digitalIds");
    if (digitalIdsArray != null) {
      for (int i = 0; i < digitalIdsArray.length(); i++) {
        JSONObject updateObject = digitalIdsArray.getJSONObject(i);
        digitalIds.add(new DigitalIdUpdate(updateObject));
      }
    }

    JSONArray siteE2eKeysArray = updates.optJSONArray("siteE2eKeys");
    if (siteE2eKeysArray != null) {
      for (int i = 0; i < siteE2eKeysArray.length(); i++) {
        JSONObject updateObject = siteE2eKeysArray.getJSONObject(i);
        siteE2eKeys.add(new SiteE2eKeyUpdate(updateObject));
      }
    }

    JSONArray sharedCredentialsArray = updates.optJSONArray("sharedCredentials");
    if (sharedCredentialsArray != null) {
      for (int i = 0; i < sharedCredentialsArray.length(); i++) {
        JSONObject updateObject = sharedCredentialsArray.getJSONObject(i);
        sharedCredentials.add(new SharedCredentialUpdate(updateObject));
      }
    }

    // "next" is mandatory; if it is absent, construction fails even after all lists were parsed.
    next = new Link(updates.getJSONObject("next"));
  }

  MobileCredentialUpdate(@NonNull Link next) {
    // Collections.emptyList() is immutable, so adding to any list of an instance built here or by
    // the factories throws UnsupportedOperationException.
    this(Collections.<NotificationUpdate>emptyList(), Collections.<SaltoKeyUpdate>emptyList(),
        Collections.<DigitalIdUpdate>emptyList(), Collections.<SiteE2eKeyUpdate>emptyList(),
        Collections.<SharedCredentialUpdate>emptyList(), next);
  }

  static MobileCredentialUpdate notificationUpdates(@NonNull List<NotificationUpdate> notificationUpdates, @NonNull Link next) {
    return new MobileCredentialUpdate(notificationUpdates,
        Collections.<SaltoKeyUpdate>emptyList(), Collections.<DigitalIdUpdate>emptyList(), Collections.<SiteE2eKeyUpdate>emptyList(),
        Collections.<SharedCredentialUpdate>emptyList(), next);
  }

  static MobileCredentialUpdate saltoKeyUpdate(@NonNull List<SaltoKeyUpdate> saltoKeys, @NonNull Link next) {
    return new MobileCredentialUpdate(Collections.<NotificationUpdate>emptyList(), saltoKeys,
        Collections.<DigitalIdUpdate>emptyList(), Collections.<SiteE2eKeyUpdate>emptyList(),
        Collections.<SharedCredentialUpdate>emptyList(), next);
  }

  static MobileCredentialUpdate sharedCredentialUpdates(@NonNull List<SharedCredentialUpdate> sharedCredentials,
                                                        @NonNull Link next) {
    return new MobileCredentialUpdate(Collections.<NotificationUpdate>emptyList(), Collections.<SaltoKeyUpdate>emptyList(),
        Collections.<DigitalIdUpdate>emptyList(), Collections.<SiteE2eKeyUpdate>emptyList(), sharedCredentials, next);
  }

  public boolean syncCompleted() {
    // A page with only a next link and no updates returns true, which signals the sync has no more
    // changes.
    return notifications.isEmpty() && saltoKeys.isEmpty() && digitalIds.isEmpty() && siteE2eKeys.isEmpty() && sharedCredentials.isEmpty();
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    // Also returns false for null, since instanceof is false for null.
    if (!(obj instanceof MobileCredentialUpdate)) {
      return false;
    }
    MobileCredentialUpdate other = (MobileCredentialUpdate) obj;
    return this.notifications.equals(other.notifications) &&
        this.saltoKeys.equals(other.saltoKeys) &&
        this.digitalIds.equals(other.digitalIds) &&
        this.siteE2eKeys.equals(other.siteE2eKeys) &&
        this.sharedCredentials.equals(other.sharedCredentials) &&
        this.next.href.equals(other.next.href);
  }

  @Override
  public int hashCode() {
    // Combines the same fields, in the same order, as equals, keeping equal objects' hashes equal.
    int result = notifications.hashCode();
    result = 31 * result + saltoKeys.hashCode();
    result = 31 * result + digitalIds.hashCode();
    result = 31 * result + siteE2eKeys.hashCode();
    result = 31 * result + sharedCredentials.hashCode();
    result = 31 * result + next.href.hashCode();
    return result;
  }
}
