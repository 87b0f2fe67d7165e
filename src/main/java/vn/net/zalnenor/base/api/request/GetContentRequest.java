/*
 * Builds the adapter through the base class, then sends the sender's app and category ids to the
 * content endpoint. Results or errors arrive asynchronously through the stored callback.
 */
package vn.net.zalnenor.base.api.request;

import java.util.List;

import retrofit.Callback;

import vn.net.zalnenor.base.api.api.GetContentApi;
import vn.net.zalnenor.base.api.entity.GetContentEntity;
import vn.net.zalnenor.base.api.sender.GetContentSender;

public class GetContentRequest extends BaseRequest {
    private Callback<List<GetContentEntity>> callback;
    
    GetContentSender sender;
    public GetContentRequest(GetContentSender sender, Callback<List<GetContentEntity>> callback) {
        super();
        this.callback = callback;
        this.sender = sender;
    }
    
    @Override
    public void execute() {
        // Must come first: restAdapter is null until the base execute builds it.
        super.execute();
        restAdapter.create(GetContentApi.class).getApps(sender.getAppid(), sender.getCateId(), callback);
    }
}
