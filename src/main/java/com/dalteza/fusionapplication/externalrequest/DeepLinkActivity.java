/*
 * Entry activity for incoming links. It first asks Firebase Dynamic Links to resolve the launching
 * intent, and a resolved link's typeId, category and id query parameters go to
 * AppUtil.handleDeepLink. When no dynamic link was found, the completion listener reads the same
 * parameters from the intent's own data URI. Without a data URI, it opens SplashActivity through
 * ExternalRequestHandler and finishes.
 */
package com.dalteza.fusionapplication.externalrequest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.CbreActivity;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import timber.log.Timber;

public class DeepLinkActivity extends CbreActivity {
    public View getRootView() {
        return getWindow().getDecorView().getRootView();
    }

    /**
     * Set only by the success listener and read by the completion listener, to decide whether the
     * plain intent URI still needs handling.
     */
    boolean isFirebaseDynamicLink;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, data -> {
                    if (data != null) {
                        Uri deepLink = data.getLink();
                        if (deepLink != null) {
                            String queryTypeId = deepLink.getQueryParameter(ExternalRequestHandler.TYPE_ID);
                            // A missing or non-numeric typeId becomes INVALID_ID (-1).
                            int typeId = ExternalRequestHandler.getTypeIdInt(queryTypeId);
                            String category = deepLink.getQueryParameter(ExternalRequestHandler.CATEGORY);
                            String id = deepLink.getQueryParameter(ExternalRequestHandler.ID);

                            AppUtil.handleDeepLink(typeId, id, category, this);
                        }
                        // Set even when getLink() is null, so a non-null result without a link
                        // still skips the fallback in the completion listener.
                        isFirebaseDynamicLink = true;
                    }
                })
                .addOnFailureListener(this, Timber::e)
                .addOnCompleteListener(task -> {
                    if (!isFirebaseDynamicLink) {

                        Intent intent = getIntent();
                        // A null intent, or an intent without a data URI, falls back to
                        // handleDefault and finish().
                        if (intent != null && intent.getData() != null) {
                            Uri customUri = intent.getData();
                            if (customUri != null) {
                                String queryTypeId = customUri.getQueryParameter(ExternalRequestHandler.TYPE_ID);
                                int typeId = ExternalRequestHandler.getTypeIdInt(queryTypeId);
                                String category = customUri.getQueryParameter(ExternalRequestHandler.CATEGORY);
                                String id = customUri.getQueryParameter(ExternalRequestHandler.ID);

                                // Unlike the default branch below, this path does not call
                                // finish() here.
                                AppUtil.handleDeepLink(typeId, id, category, this);
                            }
                        }
                        else {
                            ExternalRequestHandler externalRequestHandler = new ExternalRequestHandler(this);
                            externalRequestHandler.handleDefault();
                            finish();
                        }
                    }
                }
        );
    }
}
