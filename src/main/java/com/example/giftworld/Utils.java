package com.example.giftworld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.giftworld.helper.StripePayments;
import com.example.giftworld.models.FloristOneProductsType;
import com.example.giftworld.models.Profile;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;
import com.google.firebase.auth.FirebaseUser;

import java.io.FileDescriptor;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    public static final String TOKEN_ID = "TOKEN_ID";
    public static final String PRIVATE_KEY = "PRIVATE_KEY";
    public static final String USER_PHONE = "USER_PHONE";

    public static final String CANADA_MERCHANT = "YOUR_CANADA_MERCHANT_ID";
    public static final String CANADA_PROGRAM = "YOUR_CANADA_PROGRAM_ID";
    public static final String USA_MERCHANT = "YOUR_USA_MERCHANT_ID";
    public static final String USA_PROGRAM = "YOUR_USA_PROGRAM_ID";


    public static final String CAD_FLOWERS_API_KEY = "YOUR_CAD_FLOWERS_API_KEY";
    public static final String CAD_FLOWERS_API_PASSWORD = "YOUR_CAD_FLOWERS_API_PASSWORD";

    public static final String FLOWERS_API_KEY = "YOUR_FLOWERS_API_KEY";
    public static final String FLOWERS_API_PASSWORD = "YOUR_FLOWERS_API_PASSWORD";


    /**
     * Formatted once when the class loads, so the value keeps that day's date for as long as the
     * process lives.
     */
    public static final String USA_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    public static final String CANADA_DATE = new SimpleDateFormat("yyyy-MM-dd",
            Locale.CANADA).format(new Date());

    /**
     * Every preference helper here reads and writes this one file. Renaming it or the keys leaves
     * values stored earlier unreachable.
     */
    private static final String GIFT_WORLD_PREF = "gift_world_pref";
    private static final String SHOULD_ASK_FOR_CONTACTS = "should_ask_for_contacts";

    /**
     * Entries are lowercase because they are compared with a lowercased geocoder country name. A
     * single word such as "states" matches only a country name that is exactly that word.
     */
    public static final String[] USA = { "usa", "us", "united", "states", "united states"};
    public static final String[] CANADA = { "canada", "ca" };

    ///////////////////////////////////////////////////////////////////////////
    // Unit conversion
    ///////////////////////////////////////////////////////////////////////////

    public static int dpToPx(Context context, int dp) {
        // Scales by the screen's physical horizontal dpi over 160 rather than by display density,
        // so with xdpi 480 a value of 10dp gives 30px. pxToDp divides by density, so the two are
        // exact inverses only when xdpi/160 equals density.
        float px = dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT);

        return Math.round(px);
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Input Validation
    ///////////////////////////////////////////////////////////////////////////

    public static boolean isValidPhoneNumber(CharSequence target) {
        // Length counts formatting characters too. Null or anything under 10 characters is
        // rejected before the pattern is tried.
        if ( target != null && target.length() >= 10 ) {
            return Patterns.PHONE.matcher(target).matches();
        }

        return false;
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input returns false.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Date Helpers
    ///////////////////////////////////////////////////////////////////////////

    public static String parseDateWithoutYear(String date) {

        String inputPattern = "MM-dd";
        String outputPattern = "MMMM dd";
        // Both formats use the default locale, so month names follow the device language.
        // Unparseable input returns null.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        String str = null;

        try {
            str = outputFormat.format( inputFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Same as parseDateWithoutYear but with a four-digit year in and out. Unparseable input
     * returns null.
     */
    public static String parseDateWithYear(String date) {

        String inputPattern = "MM-dd-yyyy";
        String outputPattern = "MMMM dd, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        String str = null;

        try {
            str = outputFormat.format( inputFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Redirect User
    ///////////////////////////////////////////////////////////////////////////

    public static void openWebPage(Activity activity, String url) {

        Uri webPage;
        if ( url.startsWith("http://") || url.startsWith("https://")) {
            webPage = Uri.parse(url);
        } else {
            webPage = Uri.parse("http://" + url);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.choose_browser)));
    }

    public static boolean shouldAskForContacts(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GIFT_WORLD_PREF, Context.MODE_PRIVATE);
        // Defaults to true, so the prompt is wanted until setContactsAsk stores false.
        return pref.getBoolean(SHOULD_ASK_FOR_CONTACTS, true);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Preferences
    ///////////////////////////////////////////////////////////////////////////

    public static void setContactsAsk(Context context, boolean value) {

        SharedPreferences pref = context.getSharedPreferences(GIFT_WORLD_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(SHOULD_ASK_FOR_CONTACTS, value);
        // apply() writes in the background, while the helpers below use commit(), which writes
        // synchronously on the calling thread.
        editor.apply();
    }

    public static void savePhoneNumber(Context context, String value) {
        SharedPreferences pref = context.getSharedPreferences(GIFT_WORLD_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(USER_PHONE, value);
        editor.commit();
    }

    public static String getPhoneNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GIFT_WORLD_PREF, Context.MODE_PRIVATE);
        // Returns an empty string when nothing has been saved.
        return pref.getString(USER_PHONE, "");
    }

    public static void saveTokenId(Context context, String value) {
        SharedPreferences pref = context.getSharedPreferences(GIFT_WORLD_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TOKEN_ID, value);
        editor.commit();
    }

    public static String getTokenId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GIFT_WORLD_PREF, Context.MODE_PRIVATE);
        return pref.getString(TOKEN_ID, "");
    }

    public static void savePrivateKey(Context context, String value) {
        SharedPreferences pref = context.getSharedPreferences(GIFT_WORLD_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PRIVATE_KEY, value);
        editor.commit();
    }

    public static String getPrivateKey(Context context) {
        SharedPreferences pref = context.getSharedPreferences(GIFT_WORLD_PREF, Context.MODE_PRIVATE);
        return pref.getString(PRIVATE_KEY, "");
    }

    ///////////////////////////////////////////////////////////////////////////
    // Map helpers
    ///////////////////////////////////////////////////////////////////////////

    public static Bitmap mergeToPin(Bitmap back, Bitmap front) {

        // The result takes the back image's size and config. The front is offset by half the width
        // difference on both axes, so back 100 and front 60 put the front at (20, 20).
        Bitmap result = Bitmap.createBitmap(back.getWidth(), back.getHeight(), back.getConfig());
        Canvas canvas = new Canvas(result);
        int widthBack = back.getWidth();
        int widthFront = front.getWidth();
        float move = (widthBack - widthFront)/2f;
        canvas.drawBitmap(back, 0f, 0f, null);
        canvas.drawBitmap(front, move, move, null);
        return result;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        // Drawables without an intrinsic size get a 1px bitmap side
        int width = intrinsicWidth <= 0 ? 1 : intrinsicWidth;
        int height = intrinsicHeight <= 0 ? 1 : intrinsicHeight;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds match the bitmap so the drawable fills it completely.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Bitmap
    ///////////////////////////////////////////////////////////////////////////

    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                context.getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        // Returns null when the data cannot be decoded. The descriptor is closed in that case too.
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }

    public static boolean isDark(int backgroundColor) {
        // Luminance runs from 0 for black to 1 for white, and anything below the midpoint counts
        // as dark.
        return ColorUtils.calculateLuminance(backgroundColor) < 0.5;
    }


    /**
     * Builds a new list on each call, so callers may change it without affecting others.
     */
    public static List<FloristOneProductsType> getProductsTypeList() {
        List<FloristOneProductsType> items = new ArrayList<>();
        items.add(new FloristOneProductsType("all", "All Items"));
        items.add(new FloristOneProductsType("bs", "Best Sellers"));
        items.add(new FloristOneProductsType("cm", "Christmas"));
        items.add(new FloristOneProductsType("ea", "Easter"));
        items.add(new FloristOneProductsType("vd", "Valentines Day"));
        items.add(new FloristOneProductsType("ao", "Every Day"));
        items.add(new FloristOneProductsType("u60", "Flowers under $60"));
        items.add(new FloristOneProductsType("60t80", "Flowers between $60 and $80"));
        items.add(new FloristOneProductsType("80t100", "Flowers between $80 and $100"));
        items.add(new FloristOneProductsType("a100", "Flowers above $100"));
        items.add(new FloristOneProductsType("fu60", "Funeral Flowers Under $60"));
        items.add(new FloristOneProductsType("bd", "Birthday"));
        items.add(new FloristOneProductsType("an", "Anniversary"));
        items.add(new FloristOneProductsType("lr", "Love & Romance"));
        items.add(new FloristOneProductsType("gw", "Get Well"));
        items.add(new FloristOneProductsType("nb", "New Baby"));
        items.add(new FloristOneProductsType("ty", "Thank You"));
        items.add(new FloristOneProductsType("c", "Centerpieces"));
        items.add(new FloristOneProductsType("o", "One Sided Arrangements"));
        items.add(new FloristOneProductsType("v", "Vased arrangements"));
        items.add(new FloristOneProductsType("r", "roses"));
        items.add(new FloristOneProductsType("x", "Fruit Baskets"));
        items.add(new FloristOneProductsType("p", "Plants"));
        items.add(new FloristOneProductsType("b", "Balloons"));
        items.add(new FloristOneProductsType("md", "Mothers Day"));
        items.add(new FloristOneProductsType("sy", "Funeral and Sympathy"));
        items.add(new FloristOneProductsType("fbs", "Funeral Best Sellers"));
        items.add(new FloristOneProductsType("fa", "Funeral Table Arrangements"));
        items.add(new FloristOneProductsType("fb", "Funeral Baskets"));
        items.add(new FloristOneProductsType("fs", "Funeral Sprays"));
        items.add(new FloristOneProductsType("fp", "Funeral Plants"));
        items.add(new FloristOneProductsType("fl", "Funeral Inside Casket"));
        items.add(new FloristOneProductsType("fw", "Funeral Wreaths"));
        items.add(new FloristOneProductsType("fh", "Funeral Hearts"));
        items.add(new FloristOneProductsType("fx", "Funeral Crosses"));
        items.add(new FloristOneProductsType("fc", "Funeral Casket sprays"));
        items.add(new FloristOneProductsType("fu", "Funeral Urn Arrangements"));
        items.add(new FloristOneProductsType("f60t80", "Funeral Flowers between $60 and $80"));
        items.add(new FloristOneProductsType("f80t100", "Funeral Flowers between $80 and $100"));
        items.add(new FloristOneProductsType("fa100", "Funeral Flowers above $100"));

        return items;
    }

    /**
     * Returns true only if the geocoded country name, lowercased, is listed for the recipient
     * country. Any recipient other than "usa" or "canada", no geocoder result or country name, or
     * an IOException gives false.
     */
    public static boolean isCountrySame(Context context, String address, String recipientCountry) {
        Geocoder coder = new Geocoder(context);
        List<Address> addressList;

        try {
            // Asks for at most one match and uses only the first.
            addressList = coder.getFromLocationName(address, 1);

            if (addressList.size() > 0 && addressList.get(0).getCountryName() != null) {

                String country = addressList.get(0).getCountryName().toLowerCase(Locale.ROOT);

                if (recipientCountry.toLowerCase(Locale.ROOT).equals("usa")) {
                    return Arrays.asList(USA).contains(country);
                } else if(recipientCountry.toLowerCase(Locale.ROOT).equals("canada")) {
                    return Arrays.asList(CANADA).contains(country);
                }
            }

            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Address getAddress(Context context, String address) {
        Geocoder coder = new Geocoder(context);
        List<Address> addressList;

        try {
            addressList = coder.getFromLocationName(address, 1);
            return addressList.get(0);
        } catch (IOException | IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getZipCode(Context context, String address) {
        Geocoder coder = new Geocoder(context);
        List<Address> addressList;

        try {
            addressList = coder.getFromLocationName(address, 1);
            String zip = addressList.get(0).getPostalCode();
            // When the forward lookup has no postal code, its coordinates are reverse-geocoded and
            // that result's postal code is used instead. The result can still be null.
            if (zip == null) {
                Address location = addressList.get(0);
                addressList = coder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                zip = addressList.get(0).getPostalCode();
            }

            return zip;
        } catch (IOException | IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Joins every address line, each preceded by a space, then keeps the last space-bounded
     * two-letter uppercase token before the first "USA", or before "CANADA" when "USA" is absent.
     * For " Town, ST 11111, USA" the text searched is " TOWN, ST 11111, ", which yields "ST".
     */
    public static String getStateCode(Address USAddress) {
        String fullAddress = "";
        for (int i = 0; i <= USAddress.getMaxAddressLineIndex(); i++) {
            if (USAddress.getAddressLine(i) != null) {
                fullAddress += " " + USAddress.getAddressLine(i);
            }
        }
        Pattern pattern = Pattern.compile(" [A-Z]{2} ");

        int endIndex = fullAddress.toUpperCase().indexOf("USA");
        if (endIndex == -1) {
            endIndex = fullAddress.toUpperCase().indexOf("CANADA");
        }

        // Without either country word, or with no address lines at all, no code is returned.
        if (endIndex == -1) {
            return null;
        }
        Matcher matcher = pattern.matcher(fullAddress.toUpperCase().substring(0, endIndex));
        String code = null;
        // Every match overwrites the previous one, so the token nearest the country word wins.
        while (matcher.find()) {
            code = matcher.group().trim();
        }

        return code;
    }

    /**
     * Only creates a profile when a user is signed in and none is held yet. An existing profile is
     * not updated from the Firebase display name.
     */
    public static void updateProfileFromFirebase(FirebaseUser firebaseUser) {
        Profile profile = StripePayments.instance().getUserProfile();
        if (firebaseUser != null && profile == null) {
            profile = new Profile();
            profile.setName(firebaseUser.getDisplayName());
            StripePayments.instance().setUserProfile(profile);
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static RequestManager getGlide(Context mContext) {
        // The application context keeps Glide requests out of the lifecycle of any activity or
        // fragment passed in.
        return Glide.with(mContext.getApplicationContext());
    }


    public static ObjectMapper getObjectMapper() {
        ObjectMapper om = new ObjectMapper();
        // Unknown JSON properties are ignored instead of failing deserialization.
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        om.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

        // Fields of any visibility, private included, are picked up, so models need no getters or
        // setters.
        VisibilityChecker checker = VisibilityChecker.Std.defaultInstance()
                .withFieldVisibility(JsonAutoDetect.Visibility.ANY);
        om.setVisibility(checker);
        return om;
    }
}
