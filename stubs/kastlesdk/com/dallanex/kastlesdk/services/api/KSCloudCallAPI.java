// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api;

import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;

/** One POST to the Dallanex cloud with the user's security token; the answer or the error on the main thread. */
public class KSCloudCallAPI<R, B> extends KSVolleyBaseNetworkAPI {
    public interface Listener<R> {
        void onResult(R response, KSError error);
    }

    private final KSGsonRequest<R, B> request;
    private final Class<R> responseClass;
    private final Listener<R> listener;

    public KSCloudCallAPI(String path, B body, Class<R> responseClass, Listener<R> listener) {
        this.responseClass = responseClass;
        this.listener = listener;
        KSRequestProvider<R, B> provider = new KSRequestProvider<>();
        provider.setUrl(KSServiceConstants.CLOUD_URL + path);
        provider.setHeaders(getHeaders());
        provider.setBody(body);
        provider.setMethodType(KSServiceConstants.MethodType.POST);
        provider.setResponseClass(responseClass);
        request = new KSGsonRequest<>(provider, this, this);
    }

    public void execute() {
        request.execute();
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        listener.onResult(responseClass.cast(response), null);
    }

    @Override
    protected void onError(KSError error) {
        listener.onResult(null, error);
    }
}
