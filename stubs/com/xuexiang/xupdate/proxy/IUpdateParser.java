// Replacement for XUpdate: turns the update-check reply into an UpdateEntity, supplied by the app.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
