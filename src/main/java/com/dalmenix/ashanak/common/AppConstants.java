/*
 * Central constants for the app: placeholder API credentials, base URLs, activity request codes,
 * per-store lookup tables for store id, album id, CSV name and profile URL, and language codes.
 * The private getters each pick one fixed entry, and AppType gathers those picks into static
 * fields, so which store is active is decided entirely by what the getters return.
 */
package com.dalmenix.ashanak.common;

public class AppConstants {

    public static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";


    public static final String API_BASE_URL_DEV = "http://shop-backend.example/api/rest/";
    public static final String API_BASE_URL_PROD = "http://shop-backend.example/api/rest/";

    public static final String IP = "127.0.0.1";

    /**
     * Distinct request codes let an activity result be matched to the screen that was started;
     * inside AppConstants the simple name Intent means this nested interface rather than
     * android.content.Intent.
     */
    public interface Intent{

        int REQUEST_ADDRESS_UPDATE = 1;
        int REQUEST_PLACE_ORDER = 2;

        int REQUEST_CHANGE_LANG = 3;
    }

    public interface StoreId {
        String ALRAJHI_CUSTOMER = "10";
        String ALSULTAN_CUSTOMER = "19";
        String SAF_CUSTOMER = "20";
    }

    public interface CompanyProfileUrl {
        String ALRAJHI_CUSTOMER = "http://online.pubhtml5.com/oasu/cpts/#p=1";
        String ALSULTAN_CUSTOMER = "https://drive.google.com/file/d/1V_9r1ZJWnp9jVTf7uNJCr7qNMPPq63oU/view";
        String SAF_CUSTOMER = "https://docs.google.com/document/d/e/2PACX-1vQ_LmKgq14KAAwpDMUQNSZxzY_ZYjxRdz79TDGqac-DyA5cEpHd95MkKDL3T8fGjE_bvyYUWu3IHIsC/pub";
        String SAF_CUSTOMER_AR = "https://docs.google.com/document/d/e/2PACX-1vS4tZzOFdMRPYqh24bYu7SQHziYJ7Dn-SzNy9PG0y4yPBlvY0DmyZy0ZEt767FHDi5iwt01lnXOrsxQ/pub";

    }

    public interface AlbumId {
        String ALRAJHI_CUSTOMER = "22";
        String ALSULTAN_CUSTOMER = "58";
        String SAF_CUSTOMER = "62";
    }

    /**
     * Each getter returns the same flavor's entry from its table, which keeps the values in
     * AppType consistent with one another.
     */
    private static String getStoreId() {
        return StoreId.ALSULTAN_CUSTOMER;
    }

    private static String getCSV() {
        return CSV.ALSULTAN_CUSTOMER;
    }

    private static String getAlbumId() {
        return AlbumId.ALSULTAN_CUSTOMER;
    }

    private static String getCompanyProfileUrl() {
        return CompanyProfileUrl.ALSULTAN_CUSTOMER;
    }

    /**
     * Returns a bare name string, not a URL, as getTermsUrls does below.
     */
    private static String getPrivacyUrl() {
       return "privacy_alsultan";
    }

    private static String getTermsUrls() {
        return "terms_alsultan";
    }

    /**
     * Interface fields are implicitly static and final, so each getter runs once, when AppType is
     * first initialized, and later reads see those cached values.
     */
    public interface AppType {
        String CSV_FOR = getCSV();
        String STORE_ID = getStoreId();
        String ALBUM_ID = getAlbumId();
        String COMPANY_PROFILE_URL = getCompanyProfileUrl();
        String PRIVACY = getPrivacyUrl();
        String TERMS = getTermsUrls();
    }

    /**
     * Declared after getCSV uses it; the order of nested types does not affect that reference.
     */
    public interface CSV {
        String ALRAJHI_CUSTOMER = "alrajhicustomer";
        String ALSULTAN_CUSTOMER = "alsultancustomer";
        String SAF_CUSTOMER = "alrajhicustomer";
    }

    public interface Lang{
        String EN = "en";
        String AR = "ar";
    }
}
