/*
 * Retrofit declarations for the taxi backend, covering auth, pricing, free-driver search, booking,
 * tickets, ride history, saved addresses and avatar upload. Each method returns an unexecuted Call
 * that callers run with execute or enqueue, as BaseService does. Most methods carry a fixed
 * companyId header, and those tied to a session also take a "token" header. The social login
 * methods send companyId, token and platform as query parameters instead. Response bodies are
 * converted into the model type named in each signature.
 */
package com.garraren.taxi.taxivungtau.networking.host_interface;

import com.garraren.taxi.taxivungtau.models.HistoryDataModel;
import com.garraren.taxi.taxivungtau.models.price.PriceResponse;
import com.garraren.taxi.taxivungtau.networking.model.AddressSavedRequest;
import com.garraren.taxi.taxivungtau.networking.model.AddressSavedResponse;
import com.garraren.taxi.taxivungtau.networking.model.BodySCCRequest;
import com.garraren.taxi.taxivungtau.networking.model.BodyYeuCauTuVanRequest;
import com.garraren.taxi.taxivungtau.networking.model.BookCarRequest;
import com.garraren.taxi.taxivungtau.networking.model.BookCarResponse;
import com.garraren.taxi.taxivungtau.networking.model.BookDetailResponse;
import com.garraren.taxi.taxivungtau.networking.model.BookSelectCarRequest;
import com.garraren.taxi.taxivungtau.networking.model.CarModelResponse;
import com.garraren.taxi.taxivungtau.networking.model.CarTypeResponse;
import com.garraren.taxi.taxivungtau.networking.model.CauHinhTongDaiResponse;
import com.garraren.taxi.taxivungtau.networking.model.DriversInfoResponse;
import com.garraren.taxi.taxivungtau.networking.model.GeneralResponse;
import com.garraren.taxi.taxivungtau.networking.model.InfoSCCResponse;
import com.garraren.taxi.taxivungtau.networking.model.PriceRequest;
import com.garraren.taxi.taxivungtau.networking.model.PromoResponse;
import com.garraren.taxi.taxivungtau.networking.model.SpecialPointInfoRes;
import com.garraren.taxi.taxivungtau.networking.model.ThongBaoResponse;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginRequest;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginResponse;
import com.garraren.taxi.taxivungtau.networking.model.UserRegisterBodyRequest;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths start with "/", so Retrofit resolves them from the host root and drops any path part of
 * the base URL.
 */
public interface ApiDataService {

    /**
     * The companyId value is a constant in each annotation, so changing it means editing every
     * method that carries it.
     */
    @Headers({"companyId: F2BF"})
    @POST("/auth/signup")
    Call<GeneralResponse> signup(@Body UserRegisterBodyRequest userRegisterBodyRequest);

    /**
     * Plain credential login. It sends no token header because no session exists yet.
     */
    @Headers({"companyId: F2BF"})
    @POST("/auth/loginver1")
    Call<UserLoginResponse> login(@Body UserLoginRequest userLoginRequest);

    /**
     * Posts a PriceRequest as the JSON body and authenticates through the "token" header.
     */
    @POST("/book/priceVer1")
    @Headers({"companyId: F2BF"})
    Call<PriceResponse> getPriceVer1(@Header("token") String token,
                                 @Body PriceRequest priceRequest);

    /**
     * Sends every filter as a query parameter. Ints are always sent even when zero, and Retrofit
     * leaves null strings out.
     */
    @GET("/driver/listcustomVer2")
    @Headers({"companyId: F2BF"})
    Call<List<CarModelResponse>> getFreeDriver(
                                 @Header("token") String token,
                                 @Query("lat") double lat,
                                 @Query("lng") double lng,
                                 @Query("modelChon") String modelChon,
                                 @Query("modelKoChon") String modelKoChon,
                                 @Query("seat") int seat,
                                 @Query("radius") int radius,
                                 @Query("soluongxe") int soluongxe);

    /**
     * The fixed query in the path sends empty modelChon and modelKoChon and seat=0. Retrofit
     * appends lat, lng, radius and soluongxe after them, e.g.
     * "...&seat=0&lat=10.3&lng=107.1&radius=2&soluongxe=5".
     */
    @GET("/driver/listcustomVer2?modelChon=&modelKoChon=&seat=0")
    @Headers({"companyId: F2BF"})
    Call<List<CarModelResponse>> getFreeDriverForTime(
            @Header("token") String token,
            @Query("lat") double lat,
            @Query("lng") double lng,
            @Query("radius") int radius,
            @Query("soluongxe") int soluongxe);

    /**
     * Creates a booking from a JSON BookCarRequest body on /book/submitver3. bookSelectCar below
     * does the same with a BookSelectCarRequest body on a different path.
     */
    @POST("/book/submitver3")
    @Headers({"companyId: F2BF"})
    Call<BookCarResponse> bookCar(@Header("token") String token, @Body BookCarRequest bookCarRequest);

    @POST("/book/selecttaxisubmit")
    @Headers({"companyId: F2BF"})
    Call<BookCarResponse> bookSelectCar(@Header("token") String token, @Body BookSelectCarRequest bookCarRequest);

    /**
     * A POST that carries only query parameters and no body. Its reply is parsed into the
     * BookCarRequest model.
     */
    @POST("/book/checkticketver2")
    @Headers({"companyId: F2BF"})
    Call<BookCarRequest> checkTicketVer2(@Header("token") String token,
                                         @Query("code") String code, @Query("lat") double lat, @Query("lng") double lng);

    /**
     * Same endpoint as getBookDetail, but the reply is parsed as BookCarRequest. Callers choose
     * the model by choosing the method.
     */
    @GET("/driver/bookdetail")
    @Headers({"companyId: F2BF"})
    Call<BookCarRequest> bookDetail(@Header("token") String token, @Query("id") String idTicket);

    @GET("/driver/bookdetail")
    @Headers({"companyId: F2BF"})
    Call<BookDetailResponse> getBookDetail(@Header("token") String token, @Query("id") String idTicket);

    /**
     * The query name here is idBook, while cancelBookCar uses idbook. Each name must match the
     * server exactly.
     */
    @GET("/book/gettaxi")
    @Headers({"companyId: F2BF"})
    Call<DriversInfoResponse> getTaxi(@Header("token") String token, @Query("idBook") String idBook);

    /**
     * Sends only the token header, with no body or query.
     */
    @POST("/driver/vote")
    @Headers({"companyId: F2BF"})
    Call<BookCarRequest> vote (@Header("token") String token);

    /**
     * name, email and password go as query parameters on a POST. A null value is left out, so
     * fields can be omitted.
     */
    @POST("/user/profile")
    @Headers({"companyId: F2BF"})
    Call<GeneralResponse> changeProfile (@Header("token") String token,
                                      @Query("name") String name,
                                      @Query("email") String email,
                                      @Query("password") String password);

    /**
     * Needs only the phone number, with no token, since the user is not logged in.
     */
    @POST("/auth/forgotpwd")
    @Headers({"companyId: F2BF"})
    Call<GeneralResponse> forgotpwd (@Query("phone") String phone);

    /**
     * Posts a BodySCCRequest as JSON and reads back an InfoSCCResponse.
     */
    @POST("/book/checkqrcode")
    @Headers({"companyId: F2BF"})
    Call<InfoSCCResponse> getInfoSCCCard (@Header("token") String token,
                                       @Body BodySCCRequest scc);

    /**
     * Returns a JSON array that is mapped straight to a list of PromoResponse.
     */
    @GET("/book/getmyticket")
    @Headers({"companyId: F2BF"})
    Call<List<PromoResponse>> getMyTicket (@Header("token") String token);

    /**
     * Cancellation is sent as a GET with the booking id in the idbook query.
     */
    @GET("/book/cancel")
    @Headers({"companyId: F2BF"})
    Call<BookCarResponse> cancelBookCar(@Header("token") String token, @Query("idbook") String idBook);

    @GET("/book/laythongbao")
    @Headers({"companyId: F2BF"})
    Call<ThongBaoResponse> layThongBao(@Header("token") String token);

    /**
     * Returns the whole history as a JSON array with no paging parameters.
     */
    @GET("/book/lichsucuocxe")
    @Headers({"companyId: F2BF"})
    Call<List<HistoryDataModel>> layLichSuCuocXe(@Header("token") String token);

    /**
     * type is passed through as an int, together with the position used for the search.
     */
    @GET("/book/specialpoints")
    @Headers({"companyId: F2BF"})
    Call<SpecialPointInfoRes> layGarage(@Header("token") String token, @Query("lat") double lat, @Query("lng") double lng, @Query("type") int type);

    @GET("/book/GetCarType")
    @Headers({"companyId: F2BF"})
    Call<CarTypeResponse> getCarType(@Header("token") String token, @Query("lat") double lat, @Query("lng") double lng);

    /**
     * Uses the /api/BookTaxi/ prefix, unlike most other paths here, but the same host and headers.
     */
    @GET("/api/BookTaxi/LayCauHinhTongDai")
    @Headers({"companyId: F2BF"})
    Call<CauHinhTongDaiResponse> layCauHinhTongDai(@Header("token") String token, @Query("lat") double lat, @Query("lng") double lng);

    /**
     * Posts a BodyYeuCauTuVanRequest as the JSON body, under the same /api/BookTaxi/ prefix.
     */
    @POST("/api/BookTaxi/YeuCauTuVan")
    @Headers({"companyId: F2BF"})
    Call<GeneralResponse> yeuCauTuVan(@Header("token") String token, @Body BodyYeuCauTuVanRequest yeuCauTuVanRequest);



    /**
     * companyId and token travel as query parameters here, not headers. BaseService fills in
     * companyId, os and notifyKey.
     */
    @GET("/auth/loginfacebook")
    Call<UserLoginResponse> loginByFacebook(
            @Query("companyId") String companyId,
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("os") String os,
            @Query("notifyKey") String notifyKey
    );

    /**
     * Takes the same parameters as loginByFacebook plus sdt and code.
     */
    @GET("/auth/capnhatsdtfacebook")
    Call<UserLoginResponse> loginThemSdtFacebook(
            @Query("companyId") String companyId,
            @Query("sdt") String sdt,
            @Query("code") String code,
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("os") String os,
            @Query("notifyKey") String notifyKey
    );

    /**
     * Same parameter layout as loginByFacebook, on the Google path.
     */
    @GET("/auth/logingoogle")
    Call<UserLoginResponse> loginByGoogle(
            @Query("companyId") String companyId,
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("os") String os,
            @Query("notifyKey") String notifyKey
    );

    /**
     * Google counterpart of loginThemSdtFacebook. The path segment is capnhatsdtGoogle, with a
     * capital G.
     */
    @GET("/auth/capnhatsdtGoogle")
    Call<UserLoginResponse> loginThemSdtGoogle(
            @Query("companyId") String companyId,
            @Query("sdt") String sdt,
            @Query("code") String code,
            @Query("userId") String userId,
            @Query("token") String token,
            @Query("os") String os,
            @Query("notifyKey") String notifyKey
    );

    /**
     * The Java parameter sdt is sent under the query name "phone", as in resendactive.
     */
    @Headers({"companyId: F2BF"})
    @POST("/auth/active")
    Call<GeneralResponse> active(@Query("phone") String sdt, @Query("code") String code);

    @Headers({"companyId: F2BF"})
    @POST("/auth/resendactive")
    Call<GeneralResponse> resendactive(@Query("phone") String sdt);

    /**
     * Sends no companyId at all, neither as a header nor as a query parameter.
     */
    @GET("/auth/xacthucSms")
    Call<UserLoginResponse> xacThucFaceGoogle(@Query("code") String code, @Query("token") String token);

    /**
     * Lists the saved addresses for the session in the token header.
     */
    @GET("/auth/getdiachi")
    @Headers({"companyId: F2BF"})
    Call<List<AddressSavedResponse>> getDiaChiLuu(@Header("token") String token);

    /**
     * Adds a saved address from a JSON AddressSavedRequest body.
     */
    @Headers({"companyId: F2BF"})
    @POST("/auth/themdiachi")
    Call<GeneralResponse> themDiaChiLuu(@Header("token") String token, @Body AddressSavedRequest request);

    /**
     * Deletes by numeric id using a GET request.
     */
    @GET("/auth/xoadiachi")
    @Headers({"companyId: F2BF"})
    Call<GeneralResponse> xoaDiaChi(@Header("token") String token, @Query("id") int id);

    //Upload avatar
    @Multipart
    @POST("/auth/uploadAvatar")
    @Headers({"companyId: F2BF"})
    Call<String> uploadAvatar(@Header("token") String token, @Part MultipartBody.Part file);

}
