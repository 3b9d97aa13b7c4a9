// Stands in for the Mellarel mobile access SDK (not served by any registry): the see-through
// activity that hosts the FIDO prompts (biometric, device credential, PIN). start() launches one and
// hands it over once created; prompts that need an activity result go through startForResult.
// The SDK's own manifest declares this activity; this stand-in brings no manifest.
package com.mellarel.security.mobileaccess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class FidoHostActivity extends FragmentActivity {
    private static final String EXTRA_REQUEST_ID = "com.mellarel.security.mobileaccess.FidoHostActivity.REQUEST_ID";
    private static final AtomicInteger sNextRequestId = new AtomicInteger();
    private static final SparseArray<Subscriber<? super FidoHostActivity>> sWaiting = new SparseArray<>();

    private final SparseArray<Subscriber<? super Integer>> mResultWaiting = new SparseArray<>();
    private int mNextRequestCode = 1;

    /** Launches a host activity and emits it, once created, on the main thread. */
    @NonNull
    static Observable<FidoHostActivity> start(@NonNull final Context context) {
        return Observable.create(new Observable.OnSubscribe<FidoHostActivity>() {
            @Override
            public void call(Subscriber<? super FidoHostActivity> subscriber) {
                final int requestId = sNextRequestId.incrementAndGet();
                synchronized (sWaiting) {
                    sWaiting.put(requestId, subscriber);
                }
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        synchronized (sWaiting) {
                            sWaiting.remove(requestId);
                        }
                    }
                }));
                context.startActivity(new Intent(context, FidoHostActivity.class)
                        .putExtra(EXTRA_REQUEST_ID, requestId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
        Subscriber<? super FidoHostActivity> subscriber = null;
        if (savedInstanceState == null) {
            int requestId = getIntent().getIntExtra(EXTRA_REQUEST_ID, 0);
            synchronized (sWaiting) {
                subscriber = sWaiting.get(requestId);
                sWaiting.remove(requestId);
            }
        }
        if (subscriber == null || subscriber.isUnsubscribed()) {
            // nobody waits for this host (any more), e.g. after the process was recreated
            finish();
            return;
        }
        subscriber.onNext(this);
        subscriber.onCompleted();
    }

    /** Finishes this host after delayMillis, from any thread. */
    void finish(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delayMillis);
    }

    /** Starts intent from this host and emits its result code once it returns. Subscribe on the main thread. */
    @NonNull
    Observable<Integer> startForResult(@NonNull final Intent intent) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int requestCode = mNextRequestCode++;
                mResultWaiting.put(requestCode, subscriber);
                startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Subscriber<? super Integer> subscriber = mResultWaiting.get(requestCode);
        if (subscriber == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        mResultWaiting.remove(requestCode);
        subscriber.onNext(resultCode);
        subscriber.onCompleted();
    }
}
