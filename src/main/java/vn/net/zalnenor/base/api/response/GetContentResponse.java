/*
 * Holds a list of feed items under the ListAll name, with plain get and set accessors.
 */
package vn.net.zalnenor.base.api.response;

import java.util.List;

import vn.net.zalnenor.base.api.entity.GetContentEntity;

public class GetContentResponse extends BaseResponse {
    private List<GetContentEntity> ListAll;  

    public List<GetContentEntity> getListAll() {
        return ListAll;
    }

    public void setListAll(List<GetContentEntity> listAll) {
        ListAll = listAll;
    }
}
