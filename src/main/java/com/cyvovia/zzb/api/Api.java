/*
 * Client for the server's HTTP endpoints. Each method builds a JSON body, either from a request
 * bean or from a small map, and passes it with the endpoint path to OKGOHttpClient.postRequest,
 * which picks host and port from the path prefix. Every call is asynchronous and reports through
 * the caller's JsonCallback, which adds the token header, rejects bodies whose success flag is
 * false and shows errors as toasts. The two upload methods bypass postRequest and send multipart
 * form data straight through OkGo. Every request is tagged with this Api instance, so OkGo's
 * cancel-by-tag can stop them together.
 */
package com.cyvovia.zzb.api;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.cyvovia.zzb.bean.response.RectifyListResponse;
import com.cyvovia.zzb.bean.response.BaseResponse;
import com.cyvovia.zzb.bean.response.DictDataResponse;
import com.cyvovia.zzb.bean.response.JobDetailResponse;
import com.cyvovia.zzb.bean.response.JobIdResponse;
import com.cyvovia.zzb.bean.response.JobTagResponse;
import com.cyvovia.zzb.bean.response.PatrolDetailResponse;
import com.cyvovia.zzb.bean.response.PatrolPointListResponse;
import com.cyvovia.zzb.bean.response.PatrolSearchListResponse;
import com.cyvovia.zzb.bean.response.RectifyDetailResponse;
import com.cyvovia.zzb.bean.response.RectifyReplyListResponse;
import com.cyvovia.zzb.bean.response.ShotListResponse;
import com.cyvovia.zzb.bean.response.TagJobsResponse;
import com.cyvovia.zzb.bean.response.UploadResponse;
import com.cyvovia.zzb.bean.response.UserDetailResponse;
import com.cyvovia.zzb.request.BaseRequest;
import com.cyvovia.zzb.request.JobIdRequest;
import com.cyvovia.zzb.request.JobTagRequest;
import com.cyvovia.zzb.request.PatrolConditionRequest;
import com.cyvovia.zzb.request.PatrolCreateRequest;
import com.cyvovia.zzb.request.PatrolDeleteRequest;
import com.cyvovia.zzb.request.PatrolDetailRequest;
import com.cyvovia.zzb.request.PatrolPointConditionRequest;
import com.cyvovia.zzb.request.PatrolStatusRequest;
import com.cyvovia.zzb.request.PatrolUpdateRequest;
import com.cyvovia.zzb.request.RectifyCreateRequest;
import com.cyvovia.zzb.request.RectifyDeleteRequest;
import com.cyvovia.zzb.request.RectifyDetailRequest;
import com.cyvovia.zzb.request.RectifyReplyListRequest;
import com.cyvovia.zzb.request.RectifyReplyRequest;
import com.cyvovia.zzb.request.RectifyUpdateRequest;
import com.cyvovia.zzb.request.ShotCreateRequest;
import com.cyvovia.zzb.request.ShotDeleteRequest;
import com.cyvovia.zzb.request.ShotSearchConditionRequest;
import com.cyvovia.zzb.request.ShotStatusRequest;
import com.cyvovia.zzb.request.ShotUpdateRequest;
import com.cyvovia.zzb.request.TagJobsRequest;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Api {

    /**
     * Values for the data query parameter, telling the upload endpoint whether a file or an image
     * is being sent.
     */
    public static final String DATATYPE_file  = "file";
    public static final String DATATYPE_image  = "image";
    public Context mContext;
    public Api(Context context){
        this.mContext = context;
    }


    /**图片或文件或视频上传**/
    public void uploadFile(int projectId, File file, JsonCallback<UploadResponse> jsonCallback){
        // getBASEURL matches "/upload" exactly to choose the upload port, and the path is then
        // appended again to form the full URL.
        String url = OKGOHttpClient.getBASEURL("/upload") + "/upload";
        // The upload kind travels in the query string, so the final URL ends in /upload?data=file.
        url = url + "?data=" + DATATYPE_file;
        LogUtils.i(url);
        // Because a File param is present, OkGo sends a multipart form; projectId goes as a form
        // field beside the file, and the callback parses the reply into UploadResponse.
        OkGo.<UploadResponse>post(url).tag(this)
                .params("file", file)
                .params("projectId", projectId)
                .execute(jsonCallback);

    }
    /**图片或文件或视频上传**/
    public void uploadImage(int projectId, File file, JsonCallback<UploadResponse> jsonCallback){
        String url = OKGOHttpClient.getBASEURL("/upload") + "/upload";
        // Identical to uploadFile except that the query parameter is data=image.
        url = url + "?data=" + DATATYPE_image;
        LogUtils.i(url);
        OkGo.<UploadResponse>post(url).tag(this)
                .params("file", file)
                .params("projectId", projectId)
                .execute(jsonCallback);

    }

    /**拍摄创建**/
    public void shotCreate(ShotCreateRequest req, JsonCallback<BaseResponse> jsonCallback){
        // Paths under /manage fall through to the manage host in getBASEURL; the request bean is
        // serialized whole, null fields included.
        OKGOHttpClient.postRequest("/manage/shot/create", this, req, jsonCallback);
    }

    /**拍摄删除**/
    public void shotDelete(ShotDeleteRequest req, JsonCallback<BaseResponse> jsonCallback){
        OKGOHttpClient.postRequest("/manage/shot/delete", this, req, jsonCallback);
    }

    /**拍摄搜索**/
    public void shotSearch(ShotSearchConditionRequest req, JsonCallback<ShotListResponse> jsonCallback){
        // The parse target comes from the callback's type argument, here ShotListResponse, not
        // from the request.
        OKGOHttpClient.postRequest("/manage/shot/search", this, req, jsonCallback);
    }

    /**拍摄状态**/
    public void shotStatus(ShotStatusRequest req, JsonCallback<BaseResponse> jsonCallback){
        OKGOHttpClient.postRequest("/manage/shot/status", this, req, jsonCallback);
    }

    /**拍摄更新**/
    public void shotUpdate(ShotUpdateRequest req, JsonCallback<BaseResponse> jsonCallback){
        OKGOHttpClient.postRequest("/manage/shot/update", this, req, jsonCallback);
    }



    /**用户多工地ID**/
    public void userJobid(JobIdRequest request, JsonCallback<JobIdResponse> jsonCallback){
        // Paths under /account are routed to the account port rather than the manage host.
        OKGOHttpClient.postRequest("/account/user/jobid", this, request, jsonCallback);
    }
    /**用户工地Tag**/
    public void userJobTag(JobTagRequest request, JsonCallback<JobTagResponse> jsonCallback){
        OKGOHttpClient.postRequest("/account/user/jobtag", this, request, jsonCallback);
    }
    /**根据TagId获取工地**/
    public void jobTagJobs(TagJobsRequest request, JsonCallback<TagJobsResponse> jsonCallback){
        // Looks up the sites that belong to a tag id; the tag ids themselves come from userJobTag.
        OKGOHttpClient.postRequest("/account/job/tagjobs", this, request, jsonCallback);
    }




   /**安全检查**/
   /**检查整改**/
    public void rectifyCreate(RectifyCreateRequest req, JsonCallback<BaseResponse> jsonCallback){
        // Rectification writes return a plain BaseResponse; a reply with success false is turned
        // into MyException during parsing and reaches the callback's onError instead.
        OKGOHttpClient.postRequest("/manage/rectify/create", this, req, jsonCallback);
    }
    /**删除检查整改**/
    public void rectifyDelete(RectifyDeleteRequest req, JsonCallback<BaseResponse> jsonCallback){
        OKGOHttpClient.postRequest("/manage/rectify/delete", this, req, jsonCallback);
    }
    /**查询检查整改**/
    public void rectifyDetail(RectifyDetailRequest req, JsonCallback<RectifyDetailResponse> jsonCallback){
        OKGOHttpClient.postRequest("/manage/rectify/detail", this, req, jsonCallback);
    }
    /**安全检查整改搜索**/
    public void rectifySearchSafe(BaseRequest req, JsonCallback<RectifyListResponse> jsonCallback){
        // Typed as BaseRequest, and Gson serializes the runtime class, so any subclass's fields
        // are sent as search conditions.
        OKGOHttpClient.postRequest("/manage/rectify/search/safe", this, req, jsonCallback);
    }
    /**安全检查整改更新**/
    public void rectifyUpdate(RectifyUpdateRequest req, JsonCallback<BaseResponse> jsonCallback){
        OKGOHttpClient.postRequest("/manage/rectify/update", this, req, jsonCallback);
    }
    /**安全检查整改状态修改**/
    public void rectifyStatus(String id, String status, JsonCallback<BaseResponse> jsonCallback){
        // The body is built by hand instead of from a bean; both values are strings, so the JSON
        // carries them quoted, e.g. {"id":"5","status":"2"}.
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        params.put("status",status);
        OKGOHttpClient.postRequest("/manage/rectify/status", this, params, jsonCallback);
    }

    /**整改消息**/
    public void rectifyConfirmMes(RectifyReplyListRequest req, JsonCallback<RectifyReplyListResponse> jsonCallback){
        // Reads the reply messages of one rectification as RectifyReplyListResponse;
        // rectifyConfirm below posts a new reply.
        OKGOHttpClient.postRequest("/manage/rectify/confirm-mes", this, req, jsonCallback);
    }

    /**回复**/
    public void rectifyConfirm(RectifyReplyRequest req, JsonCallback<BaseResponse> jsonCallback){
        OKGOHttpClient.postRequest("/manage/rectify/confirm", this, req, jsonCallback);
    }





    /**安全巡查**/
    /**安全巡查创建**/
    public void patrolCreate(PatrolCreateRequest req, JsonCallback<BaseResponse> jsonCallback){
        // Patrol endpoints follow the same pattern: one bean per operation posted under
        // /manage/patrol, with plain BaseResponse for writes and typed responses for reads.
        OKGOHttpClient.postRequest("/manage/patrol/create", this, req, jsonCallback);
    }
    /**安全巡查删除**/
    public void patrolDelete(PatrolDeleteRequest req, JsonCallback<BaseResponse> jsonCallback){
        OKGOHttpClient.postRequest("/manage/patrol/delete", this, req, jsonCallback);
    }
    /**安全巡查查询**/
    public void patrolDetail(PatrolDetailRequest req, JsonCallback<PatrolDetailResponse> jsonCallback){
        OKGOHttpClient.postRequest("/manage/patrol/detail", this, req, jsonCallback);
    }
    /**安全巡查搜索**/
    public void patrolSearch(PatrolConditionRequest req, JsonCallback<PatrolSearchListResponse> jsonCallback){
        OKGOHttpClient.postRequest("/manage/patrol/search", this, req, jsonCallback);
    }
    /**安全巡查更新**/
    public void patrolUpdate(PatrolUpdateRequest req, JsonCallback<BaseResponse> jsonCallback){
        OKGOHttpClient.postRequest("/manage/patrol/update", this, req, jsonCallback);
    }
    /**安全巡查状态**/
    public void patrolStatus(PatrolStatusRequest req, JsonCallback<BaseResponse> jsonCallback){
        OKGOHttpClient.postRequest("/manage/patrol/status", this, req, jsonCallback);
    }
    /**安全巡查点位搜索**/
    public void patrolPointSearch(PatrolPointConditionRequest req, JsonCallback<PatrolPointListResponse> jsonCallback){
        OKGOHttpClient.postRequest("/manage/patrol/point/search", this, req, jsonCallback);
    }








    /**查询问题数据list**/
    public void dataList_Question(JsonCallback<DictDataResponse> jsonCallback){
        // Dictionary lists share one endpoint and differ only in key and status; the int 20 is
        // sent as a JSON number.
        Map<String, Object> params = new HashMap<>();
        params.put("key","question");
        params.put("status", 20);
        OKGOHttpClient.postRequest("/manage/data/list", this, params, jsonCallback);
    }

    /**自建工地排序列表**/
    public void dataList_sortProject(JsonCallback<DictDataResponse> jsonCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("key","sort");
        // A null status is still sent, as "status":null, because postRequest serializes maps with
        // serializeNulls.
        params.put("status", null);
        OKGOHttpClient.postRequest("/manage/data/list", this, params, jsonCallback);
    }

    /**查询用户详情**/
    public void userDetail(int id, JsonCallback<UserDetailResponse> jsonCallback){
        // The int id is sent as a JSON number, whereas jobDetail sends its id as a string.
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        OKGOHttpClient.postRequest("/account/user/detail", this, params, jsonCallback);
    }

    /**查询工地详情**/
    public void jobDetail(String jobId, JsonCallback<JobDetailResponse> jsonCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("id",jobId);
        OKGOHttpClient.postRequest("/account/job/detail", this, params, jsonCallback);
    }


}
