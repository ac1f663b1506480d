/*
 * Uploads one image file as a request that sends RqParams through StreamUrlBuilder and parses the
 * response as ImageUploadRspEntity. StreamUrlBuilder differs from NvwaURLBuilder only in reporting
 * request type 3.
 */
package com.obronix.common.newimcomponent.net;

import com.obronix.common.network.api.HttpWorkerWrapper;
import com.obronix.common.network.api.NvwaParamEntity;
import com.obronix.common.network.api.NvwaURLBuilder;
import com.obronix.common.network.api.RspNvwaDefault;
import com.obronix.common.newimcomponent.net.model.ImageUploadRspEntity;

import app.net.request.ApiRequest;

import java.io.File;

import rx.Observable;

/**
 * 文件上传
 */
public class ImageUploadHelper {

  public static Observable<RspNvwaDefault<ImageUploadRspEntity>> uploadImage(File file) {
    // RqParams is private, so uploadImage is the only way to build this request.
    RqParams rqParams = new RqParams();

    rqParams.file = file;

    return HttpWorkerWrapper.post(
        rqParams, new RspNvwaDefault<>(ImageUploadRspEntity.class), null, (byte) 0);
  }

  @ApiRequest.Endpoint(builder = StreamUrlBuilder.class, urlKey = "IMAGE_UPLOAD_IM")
  private static class RqParams extends NvwaParamEntity {
    public File file;
  }

  public static class StreamUrlBuilder extends NvwaURLBuilder {
    @Override
    public byte getReqType() {
      return 3;
    }
  }
}
