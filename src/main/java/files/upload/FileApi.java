/*
 * Declares the three file-service HTTP calls used by the uploader and the two loaders: a multipart
 * upload, a paged list query sent as a request body, and a single-file lookup. Retrofit builds the
 * implementation from these annotations. Paths are relative to the base URL of whichever Retrofit
 * instance creates it.
 */
package files.upload;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdfiles.entity.FileItem;
import com.selveno.bdfiles.entity.FileListParam;
import com.selveno.bdfiles.entity.Files;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit endpoints; every call returns an Observable that carries a Result wrapper.
 */
public interface FileApi {

    /**
     * Metadata travels as query parameters and only the file travels as a part. Retrofit leaves a
     * null title or cover out of the URL.
     */
    @Multipart
    @POST("upload/api/file/upload")
    Observable<Result<Files>> upload(
            @Query("liveType") int liveType,
            @Query("shows") int shows,
            @Query("title") String title,
            @Query("cover") String cover,
            @Part MultipartBody.Part file
    );

    @POST("upload/api/file/list")
    Observable<Result<PageItem<FileItem>>> listFiles(
            @Body FileListParam fileListParam
    );

    @GET("upload/api/feign/one")
    Observable<Result<FileItem>> getFile(
            @Query("id") String id,
            @Query("divcol") String divcol
    );

}
