/*
 * Handles FCM callbacks. A refreshed token is uploaded through FirebaseRepository, but only for
 * authenticated users, and every incoming message is turned into a system notification. Both the
 * token and the message data are also handed to DallanexUtils when the building data marks the
 * user as Dallanex-registered. sendNotification wraps the message data as NotificationActivity
 * extras. For badge messages it assigns a random id, resolves a notification type from the
 * category and typeId, records that pair in NotificationDataStore, and attaches a delete intent to
 * NotificationDismissedReceiver carrying the same type and id. createNotification is static and
 * builds the base look used by every notification.
 */
package com.dalteza.fusionapplication.externalrequest;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.common.base.CbreConfig;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.repository.FirebaseRepository;
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.feature.menu.MenuParamsModel;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Receives FCM token refreshes and messages, posts notifications, and passes both the token and
 * the message to DallanexUtils for Dallanex-registered users.
 */
public class AppFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String refreshedToken) {
        // The cast assumes the application object is a CbreApplication; an unauthenticated user's
        // token is neither uploaded nor passed to Dallanex.
        if (AppUtil.isUserAuthenticated(((CbreApplication)(getApplicationContext())).getCbreConfig())) {
            FirebaseRepository firebaseRepository = new FirebaseRepository();
            // Both callbacks are empty, so the upload result is ignored and nothing here retries a
            // failed send.
            firebaseRepository.sendFirebaseToken(refreshedToken, new RequestListener<String>() {
                @Override
                public void onSuccess(@Nullable String response) {

                }

                @Override
                public void onError(@NonNull ErrorResponse errorResponse) {

                }
            });

            BuildingDataModel buildingData = ((CbreApplication)(getApplicationContext())).getCbreConfig().getBuildingData();
            // Dallanex only sees the token when building data exists and marks the user as
            // Dallanex-registered.
            if (buildingData != null &&
                    buildingData.isDallanexRegisteredUser) {
                DallanexUtils.processToken(refreshedToken);
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // These start empty, but a non-empty data map that lacks the keys turns them into null via
        // Map.get.
        String title = "";
        String description = "";
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // The data payload wins. The notification payload's title and body are read only when the
        // data map is empty.
        if (!data.isEmpty()) {
            title = data.get("title");
            description = data.get("description");
        }
        else if (notification != null) {
            title = remoteMessage.getNotification().getTitle();
            description = remoteMessage.getNotification().getBody();
        }
        // The badge path runs only when showBadge is exactly the string "true". A missing key or
        // "TRUE" gives a plain notification.
        sendNotification(data, "true".equals(data.get("showBadge")), title, description);
        BuildingDataModel buildingData = ((CbreApplication)(getApplicationContext())).getCbreConfig().getBuildingData();
        if (buildingData != null &&
                buildingData.isDallanexRegisteredUser) {
            // Dallanex receives the map's toString text, in the {key=value, ...} form, not the map
            // itself.
            DallanexUtils.processReceivedMessage(data.toString());
        }
    }

    private void sendNotification(Map<String, String> data, boolean needBadgeCount, String title, String description) {
        CbreConfig cbreConfig = Utility.getCbreConfig(this);
        BuildingDataModel buildingData = cbreConfig.getBuildingData();
        Intent intent = NotificationActivity.getIntent(this, data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The building name is only a fallback title, used when the message title is empty.
        NotificationCompat.Builder notificationBuilder = createNotification(this, title, description, buildingData != null ? buildingData.buildingName : null);

        // Plain notifications all use id 0, so each one replaces the previous one. Badge
        // notifications get a random id from 0 to 9999999 (Math.random() is below 1, times
        // 10000000, cast down), so they stack.
        int notificationId = 0;
        if (needBadgeCount) {
            notificationId = (int)(Math.random() * 10000000);
            String notificationType = null;
            String category = data.get(ExternalRequestHandler.CATEGORY);
            String typeIdStr = data.get(ExternalRequestHandler.TYPE_ID);

            // check whether category matches a menu entry of the same type
            int typeId = ExternalRequestHandler.getTypeIdInt(typeIdStr);
            if (JavaUtil.isValidStr(category)) {
                List<MenuModel> menuList = ((CbreApplication)(getApplicationContext())).getCbreConfig().getAppMenuData();
                if (JavaUtil.isValidStr(category) &&
                        JavaUtil.isValidList(menuList)) {
                    // Picks the first menu whose params.category matches the message category,
                    // ignoring case, and whose action matches the type mapped from typeId. For
                    // example, category "Lobby" with typeId "101" needs a menu of category "Lobby"
                    // whose action equals MENU_ACTION.NEWS. The stored type is then "Lobby", not
                    // the action string.
                    for (MenuModel menu : menuList) {
                        MenuParamsModel param = menu.params;
                        if (param != null &&
                                category.equalsIgnoreCase(param.category) &&
                                menu.action.equalsIgnoreCase(ExternalRequestHandler.getNotificationTypeFromId(typeId))) {
                            notificationType = category;
                            break;
                        }
                    }
                }
            }

            // With no matching menu, the mapped menu action is used instead. For typeId "113" or
            // "143" that mapping is null, so no type is set.
            if (notificationType == null && JavaUtil.isValidStr(typeIdStr)) {
                notificationType = ExternalRequestHandler.getNotificationTypeFromId(typeId);
            }

            // Only typed notifications are recorded in the store, but the delete intent below is
            // attached either way, with a null type if none was found.
            if (notificationType != null) {
                NotificationDataStore.getInstance(this).addNotification(notificationType, notificationId);
            }
            // Badge notifications move from the general channel set in createNotification to the
            // badge channel.
            notificationBuilder.setDeleteIntent(createOnDismissedIntent(notificationType, notificationId)).
                    setChannelId(AppConsts.BADGE_CHANNEL_ID);
        }

        // notificationId doubles as the request code, so badge notifications get separate
        // PendingIntents. All id-0 notifications share one, and FLAG_UPDATE_CURRENT refreshes its
        // extras with the latest message data.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already on screen replaces that notification instead of adding
        // another.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private PendingIntent createOnDismissedIntent(String notificationType, int notificationId) {
        Intent intent = NotificationDismissedReceiver.getInstance(this, notificationType, notificationId);
        // Extras are ignored when Android matches PendingIntents, so the request code
        // notificationId is what keeps dismiss intents for different notifications apart.
        return PendingIntent.getBroadcast(getApplicationContext(), notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Public and static so other code can build the same style. An empty title falls back to
     * buildingName, which may itself be null.
     */
    public static NotificationCompat.Builder createNotification(Context context, String title, String description, String buildingName) {
        String contentTitle = buildingName;
        if (JavaUtil.isValidStr(title)) {
            contentTitle = title;
        }

        // Starts on the general channel; sendNotification overrides the channel for badge
        // messages.
        return new NotificationCompat.Builder(context, AppConsts.GENERAL_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(contentTitle)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentText(description)
                .setStyle(new NotificationCompat.BigTextStyle()
                .bigText(description));
    }
}
