/*
 * Static helpers used across screens: they start dial, map, email and share intents, find the
 * device IP address, hide the soft keyboard and check permission results. Others copy public
 * fields between objects by name, mask text, build circular icon drawables, and convert dates and
 * strings. refreshCache reads, and can rewrite, the last-update timestamps kept by CacheManager to
 * decide whether a cached entry should be reloaded. The only shared state is the compiled IPv4
 * pattern; the date helpers build a new formatter on each call.
 */
package com.norsavel.central.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.belnono.libcore.util.StringUtils;
import com.belnono.thridparty.Base64;
import com.norsavel.central.R;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.providers.response.ArrayOfCiudad;
import com.norsavel.central.ws.providers.response.Ciudad;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class Common {

    private static final Pattern PATTERN = Pattern.compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

    public static void atemptCall(Context context,String number) {
        // A null number does nothing; ACTION_DIAL only opens the dialer with the number filled in
        // and places no call.
        if (number != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            context.startActivity(intent);
        }
    }

    public static String getIpAdderss(boolean isIPV4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // The family is decided from the text form: IPv6 addresses contain a
                        // colon, IPv4 ones never do.
                        boolean isIPV4Local = sAddr.indexOf(':') < 0;
                        if(isIPV4){
                            if(isIPV4Local){
                                return sAddr;
                            }
                        }else{
                            if(!isIPV4Local){
                                // Strip the IPv6 zone index
                                int delim = sAddr.indexOf('%');
                                // e.g. fe80::1%wlan0 becomes FE80::1.
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }

    public static boolean validateIpAddress(String ip){
        return PATTERN.matcher(ip).matches();
    }

    public static void hideKeyboard(Context context,Activity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        // With no focused view the keyboard is left as it is; the other overload handles that
        // case.
        if (focused != null)
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        // Falls back to a fresh, unattached View so the hide request is still issued when nothing
        // has focus.
        if(v==null)
            v = new View(activity);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showMap(Activity activity,Context context, Uri location) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(location);
        // Starting only when some app can handle the URI avoids an ActivityNotFoundException;
        // otherwise nothing happens.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static boolean validatePermissionGrant(@NonNull int[] grantResults) {
        // Starts true, so an empty result array counts as granted; the loop stops at the first
        // result that is not PERMISSION_GRANTED.
        boolean hasPermission = true;
        for(int permission : grantResults){
            if(permission != PackageManager.PERMISSION_GRANTED){
                hasPermission = false;
                break;
            }
        }
        return hasPermission;
    }

    public static void callSalud(Context context, Contrato selectedContract) {
        if (selectedContract == null) {
            atemptCall(context, "025550100");
        } else if (selectedContract.Region.equalsIgnoreCase("Costa")) {
            atemptCall(context, "045550100");
        } else {
            atemptCall(context, "025550100");
        }
    }

    public static void copyFields(Object input, Object output) {
        if(input != null && output != null) {
            // getFields returns only public fields, inherited ones included, so private and
            // protected fields are never copied.
            Field[] inputFields = input.getClass().getFields();
            Field[] outputFields = output.getClass().getFields();
            for (Field inputField : inputFields) {
                // Final, static, transient and volatile fields are skipped on both sides.
                if (!Modifier.isFinal(inputField.getModifiers()) &&
                        !Modifier.isStatic(inputField.getModifiers()) &&
                        !Modifier.isTransient(inputField.getModifiers()) &&
                        !Modifier.isVolatile(inputField.getModifiers())) {
                    for (Field outputField : outputFields) {
                        if (!Modifier.isFinal(outputField.getModifiers()) &&
                                !Modifier.isStatic(outputField.getModifiers()) &&
                                !Modifier.isTransient(outputField.getModifiers()) &&
                                !Modifier.isVolatile(outputField.getModifiers()) &&
                                (outputField.getName().equalsIgnoreCase(inputField.getName()))) {
                            try {
                                // The value is copied as it is, so object-typed fields end up
                                // shared between both objects, not cloned.
                                outputField.set(output, inputField.get(input));
                                // Stops at the first output field that is set without error. When
                                // set throws, for example on a type mismatch, the loop goes on to
                                // further output fields with a matching name.
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    public static boolean isOdd(int x) {
        // Java's remainder keeps the sign of the dividend, so -3 % 2 is -1 and negative odd
        // numbers are still detected.
        return (x % 2) != 0;
    }

    public static String masked(String text) {
        String maskedtext = "";
        // Null gives an empty string; text of two or fewer characters after trimming is returned
        // unchanged.
        if (text != null) {
            maskedtext = text;
            StringBuilder sb = new StringBuilder();
            int tamtext = text.trim().length();
            // Longer than five characters: the first two and last three are kept and the rest
            // masked, e.g. 1234567890 gives 12*****890.
            if (tamtext > 5) {
                int init = tamtext - 5;
                int pos;
                for (pos = 0; pos < init; pos++) {
                    sb.append("*");
                }
                maskedtext = text.substring(0, 2) + sb.toString() + text.substring(tamtext - 3);
            } else {
                // Three to five characters: the first two are kept and every remaining one is
                // masked, e.g. abcd becomes ab**.
                if (tamtext > 2) {
                    int init = tamtext - 2;
                    int pos;
                    for (pos = 0; pos < init; pos++) {
                        sb.append("*");
                    }
                    maskedtext = text.substring(0, 2) + sb.toString() + text.substring(tamtext);
                }
            }
        }
        return maskedtext;
    }

    public static void sendEmail(Context context,String email) {
        String[] TO = {email};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.title_send_email)));
        }catch (ActivityNotFoundException ex) {
            Toast.makeText(context,context.getString(R.string.problem_app), Toast.LENGTH_SHORT).show();
        }
    }

    public static int colorTheme(Context context, int x){
        TypedValue typedvalueattr = new TypedValue();
        // Resolves theme attribute x, following references, and returns the resource id it points
        // to rather than a color value; callers must look that id up.
        context.getTheme().resolveAttribute(x, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    @SuppressLint("SetWorldReadable")
    public static void shareImageDescription(Context context,NetworkImageView imageView,String message){
        try {
            // The image must already be loaded as a BitmapDrawable. Any other drawable, or none,
            // throws here, and the catch below ends the share without output.
            Bitmap icon = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
            // The file name comes from the Bitmap's toString, and the file is written to the app's
            // external cache directory.
            File f = new File(context.getExternalCacheDir(), icon + ".png");
            FileOutputStream outStream = new FileOutputStream(f);
            icon.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
            // Readable by all users so the receiving app can open the plain file URI passed below.
            f.setReadable(true, false);
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
            // A null message is sent as empty text.
            intent.putExtra(Intent.EXTRA_TEXT, message != null ? message : "");
            intent.setType("image/png");
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_image)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Drawable getLayerDrawable(Context context,@ColorRes int color,@DrawableRes int drawable){
        // Default circle size of 72 by 72 dp.
        return getLayerDrawable(context,color,drawable,72,72);
    }

    public static Drawable getLayerDrawable(Context context,@ColorRes int color,@DrawableRes int drawable,int widthDP,int heightDP){
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.getPaint().setColor(context.getResources().getColor(color));
        oval.getPaint().setStyle(Paint.Style.FILL);
        // dp sizes are converted to pixels for the current display, e.g. 72 dp at density 2.0
        // gives 144 px.
        oval.setIntrinsicWidth(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDP, context.getResources().getDisplayMetrics())));
        oval.setIntrinsicHeight(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDP, context.getResources().getDisplayMetrics())));
        Drawable icon = ResourcesCompat.getDrawable(context.getResources(), drawable, context.getTheme());
        // wrap and mutate give this icon its own state, so the white tint does not reach other
        // uses of the same drawable resource.
        icon = DrawableCompat.wrap(icon);
        DrawableCompat.setTint(icon.mutate(), Color.WHITE);
        Drawable layers[] = new Drawable[2];
        layers[0] = oval;
        layers[1] = icon;
        // The icon layer is inset 15 dp on every side to keep it inside the circle; at density 2.0
        // a 144 px circle leaves 144 - 2 × 30 = 84 px for the icon.
        int paddingDiscover = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics()));
        LayerDrawable discoverdrawable = new LayerDrawable(layers);
        discoverdrawable.setLayerInset(1, paddingDiscover, paddingDiscover, paddingDiscover, paddingDiscover);
        return discoverdrawable;
    }

    /**
     * Returns true when no timestamp exists, when the stored one is from an earlier year, on the
     * first day of the year, or when today's day of year is later than the stored one. A null
     * context returns false.
     */
    public static boolean refreshCache(Context context, String key) {
        if(context != null){
            DateTime saveInstance = CacheManager.getInstance(context).getPreferenceLastUpdate(key);
            if(saveInstance != null){
                if(saveInstance.getYear() < new DateTime().getYear()){
                    // A timestamp from an earlier year is overwritten with now, but saveInstance
                    // still holds the old value, so this call still returns true.
                    CacheManager.getInstance(context).savePreferenceLastUpdate(key);
                }
            }
            // Within the same year, a stored day of year equal to or later than today's gives
            // false, except on day 1, when every call gives true.
            return saveInstance == null || saveInstance.getYear() < new DateTime().getYear() || new DateTime().getDayOfYear() == 1 || (new DateTime().getDayOfYear() > saveInstance.getDayOfYear());
        }
        return false;
    }

    public static String showMessages(List<String> listMessages, Boolean isMultiple) {
        StringBuilder builder = new StringBuilder();
        if(listMessages != null && !listMessages.isEmpty()) {
            // Multiple mode writes every message followed by a newline, the last one included;
            // single mode writes only the first, or nothing if it is null.
            if (isMultiple) {
                for (int i = 0; i < listMessages.size(); i++) {
                    builder.append(listMessages.get(i).toString()).append("\n");
                }
            } else {
                if (listMessages != null && listMessages.size() > 0 && listMessages.get(0) != null) {
                    builder.append(listMessages.get(0).toString());
                }
            }
            return builder.toString();
        }else{
            return "";
        }
    }

    public static String deleteCentralMedical(String speciality) {
        String center = "CENTRAL MÉDICA ";
        if (speciality != null) {
            // The prefix is removed only when the text starts with it exactly, case and trailing
            // space included, e.g. CENTRAL MÉDICA NORTE becomes NORTE; a null input becomes an
            // empty string.
            if (speciality.length() >= center.length()
                    && speciality.substring(0, center.length()).equals(center)) {
                speciality = speciality.substring(center.length(), speciality.length());
            }
        } else
            speciality = "";
        return speciality;
    }

    public static ArrayOfCiudad loadCities() {
        // Builds a fixed two-city list with codes 1 and 2, without reading any cache or service.
        ArrayOfCiudad cityArrayList = new ArrayOfCiudad();
        Ciudad city1 = new Ciudad();
        city1.Codigo = 1;
        city1.Nombre = "Quito";
        cityArrayList.add(city1);

        Ciudad city2 = new Ciudad();
        city2.Codigo = 2;
        city2.Nombre = "Guayaquil";
        cityArrayList.add(city2);

        return cityArrayList;
    }

    public static int getIndexSpinner(Spinner spinner, String myString) {
        int index = 0;
        // The loop does not stop at a match, so the last matching position wins; no match returns
        // 0, the same as a match at position 0.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
            }
        }
        return index;
    }

    public static String getTimeStampString() {
        // Gives fourteen digits in local time; Locale.US keeps the digits ASCII whatever the
        // device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        Calendar c1;
        c1 = Calendar.getInstance();
        String strDate=format.format(c1.getTime());
        return strDate;
    }

    public static boolean validFormatDate(String date_Appointment, String format){
        try {
            SimpleDateFormat sdformat = new SimpleDateFormat(format);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over. parse(String) may still accept text that has extra characters after a
            // valid date.
            sdformat.setLenient(false);
            sdformat.parse(date_Appointment);

        } catch (ParseException pe) {
           return false;
        }

        return true;
    }

    public static void makeCall(final Context context) {
        // Same two numbers that callSalud chooses between; the index picked in the dialog maps
        // directly into this list.
        final ArrayList<String> phoneNumbers = new ArrayList<>(Arrays.asList(new String[]{"025550100", "045550100"}));

      // An array slot lets the anonymous listeners share the choice, since they can only capture
      // effectively final variables.
      final String[] selectedNumber = new String[phoneNumbers.size()];
        DialogUtil.showOptionsDialog(context,
                true,
                R.string.phone_select,
                R.string.call,
                phoneNumbers,
                phoneNumbers.size(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Records the tapped option; the confirm listener below reads it.
                        selectedNumber[0] = phoneNumbers.get(which);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If nothing was picked the slot is still null, and atemptCall does
                        // nothing.
                        Common.atemptCall(context, selectedNumber[0]);
                    }
                }
        );
    }

    public static String getTimeNow(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'" );
        // Formatted in UTC, so the literal Z suffix matches the actual zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    // True when the given date lies before today
    public static boolean compareDateToDayNow(String inputDateStr){
        boolean result= false;
        // Today is formatted and parsed again with the same pattern, which drops the time of day
        // so both dates sit at midnight. Today itself, later dates and text that cannot be parsed
        // all give false.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = formatter.format(new Date());
        try {
            Date date1 = formatter.parse(currentDate);
            Date date2 = formatter.parse(inputDateStr);
            result = !date2.after(date1) && !date2.equals(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
         return result;
    }

    public static String convertDateToString(Date date)    {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = formatter.format(date);
        return currentDate;

    }

    public static String convertDateToString2(Date date)    {
        // The pattern has no zone, so the default time zone applies both here and in
        // convertStringToDate.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String string = formatter.format(date);
        return string;
    }

    public static Date convertStringToDate(String date) {
        Date currentDate = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            // Returns null when the text does not parse.
            currentDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentDate;
    }

    public static Date convertStringToDate2(String date) {
        Date currentDate = null;
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // Returns null when the text does not parse.
            currentDate = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentDate;
    }

    public static int getYearOfUser(String date){
        Date birthDate = convertStringToDate2(date);
        Date currentDate = new Date();
        int dateUser = 0 ;
        // Dates become yyyyMMdd numbers, so the age is a plain subtraction. The month-day part of
        // the difference is negative when the birthday has not come yet this year, so integer
        // division by 10000 drops that year and gives completed years.
        DateFormat myFormat = new SimpleDateFormat("yyyyMMdd");

        Integer years = Integer.parseInt(myFormat.format(birthDate));
        Integer years2 = Integer.parseInt(myFormat.format(currentDate));
        dateUser = (years2 - years) / 10000;
        return dateUser;
    }

    public static String convertTypeDocument(String typeDocument){
         // Only the exact code C maps to the identity-card label; every other value becomes the
         // passport label.
         if(typeDocument.equals("C")){
             typeDocument = "Cédula";
         }else{
             typeDocument = "Pasaporte";
         }

        return typeDocument;
    }

    public static String convertPlan(String plan){
        // Needs at least two characters, since shorter input throws
        // StringIndexOutOfBoundsException; unknown prefixes are returned as the two-character
        // prefix itself.
        String namePlan = plan.substring(0,2);

        if(namePlan.equals("AT")){
            namePlan = "AFILIADO SOLO";
        }else if(namePlan.equals("A1")){
            namePlan = "AFILIADO MÁS UNO";
        }else if(namePlan.equals("AF")){
            namePlan = "AFILIADO MÁS FAMILIA";
        }
        return namePlan;
    }

    public static String showMessagesError(String listMessages, Boolean isMultiple) {
        StringBuilder builder = new StringBuilder();
        if (listMessages != null && !listMessages.isEmpty()) {
            // Multiple mode only adds a trailing newline to the single string; null or empty input
            // returns an empty string.
            if (isMultiple) {
                builder.append(listMessages.toString()).append("\n");

            } else {
                if (listMessages != null) {
                    builder.append(listMessages.toString());
                }
            }
            return builder.toString();
        } else {
            return "";
        }
    }

    public static String base64Decode(String value) {
        // Decodes the bytes of value and reads the result as UTF-8 text.
        byte[] decodedBytes = Base64.decode(value.getBytes());
        String decodedText = new String(decodedBytes, Charset.forName("UTF-8"));
        return decodedText;
    }

    // Decodes a comma separated Base64 value and returns the item at the given index
    public static String getCodeFromBase64(String value, int index) {
        String textDecoded = "";
        String resultCode = "";
        if (StringUtils.isNotEmpty(value)) {
            textDecoded = base64Decode(value);
            // The index must fall within the split items, otherwise an empty string is returned.
            // split drops trailing empty items, so a decoded x,y, has two items and index 2 gives
            // an empty string.
            if (textDecoded.split(",").length > 0 && index >= 0 && index <= (textDecoded.split(",").length - 1)) {
                resultCode = textDecoded.split(",")[index];
            }
        }

        return resultCode;
    }
}
