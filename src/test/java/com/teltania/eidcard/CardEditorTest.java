/*
 * Robolectric tests of DisplayActivity, the card editor, each opened on drawable a with the same
 * extra and flag that a grid cell sends. They press its buttons and check name entry, the font
 * cycle and the colour popup. They also check saving on both sides of API 29, the
 * denied-permission path to app settings, and sharing through a FileProvider. Some tests lower
 * Build.VERSION.SDK_INT by reflection, and Dexter keeps a static instance, so tearDown restores
 * both after every test; without it a later test would run at a changed API level or with Dexter's
 * leftover state.
 */
package com.teltania.eidcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CardEditorTest {

    /**
     * Set when JUnit creates the test instance, which happens before any test method changes
     * SDK_INT, so tearDown puts back the real level.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // Clears Dexter's static instance so a later test does not reuse the one this test
        // created.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
    }

    /** Opens the editor on card a, as a tap on a grid cell does. */
    private static DisplayActivity editor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class)
                .putExtra("imagename", R.drawable.a).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return (DisplayActivity) Screens.start(intent);
    }

    private static TextView showtv(DisplayActivity editor) {
        return editor.findViewById(R.id.showtv);
    }

    /** The asset path of showtv's font. */
    private static String fontOf(DisplayActivity editor) {
        // The real Typeface hides where it was loaded from, but Robolectric's ShadowTypeface keeps
        // a description whose family name holds the asset path.
        return ((ShadowTypeface) Shadow.extract(showtv(editor).getTypeface())).getFontDescription().getFamilyName();
    }

    private static void click(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text that contains word, ignoring case; the first match is
        // clicked, and no match throws IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    /** The colour of card a, a placeholder of one solid colour. */
    private static int cardColor() {
        // Any pixel would do. The save tests compare it with a pixel of the saved image.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.a)
                .getPixel(0, 0);
    }

    @Test
    public void submitShowsTheNameAndClearsTheField() {
        DisplayActivity editor = editor();
        EditText name = editor.findViewById(R.id.entername);
        name.setText("Amina");
        editor.findViewById(R.id.submitbtn).performClick();
        assertEquals("Amina", showtv(editor).getText().toString());
        assertEquals("", name.getText().toString());
    }

    @Test
    public void fontTapsGoThroughEighteenFontsAndWrapToTheFirst() {
        DisplayActivity editor = editor();
        Set<String> fonts = new HashSet<>();
        String font = null;
        // A set catches repeats, so 18 taps giving 18 names means no font came back early. The
        // 18th tap is expected to land on montserrat_black, and the 19th on
        // montserrat_blackItalic, where the cycle starts over.
        for (int tap = 1; tap <= 18; tap++) {
            editor.findViewById(R.id.font).performClick();
            font = fontOf(editor);
            fonts.add(font);
        }
        assertEquals(18, fonts.size());
        assertEquals("font/montserrat_black.ttf", font);
        editor.findViewById(R.id.font).performClick();
        assertEquals("font/montserrat_blackItalic.ttf", fontOf(editor));
    }

    @Test
    public void colorPickerChooseSetsTheTextColorAndCancelLeavesIt() {
        DisplayActivity editor = editor();
        // Round one picks hue 120 and presses Choose. At full saturation and brightness, colorOf
        // gives HSV (120, 1, 1), which is 0xFF00FF00, Color.GREEN. Round two moves to 240, blue,
        // and presses Cancel, so the text must stay green.
        for (int hue : new int[]{120, 240}) {
            editor.findViewById(R.id.color).performClick();
            // ColorPickerPopup shows a PopupWindow, so the latest popup on the application's
            // shadow is the one just opened.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            ViewGroup picker = (ViewGroup) popup.getContentView();
            // Hue is always shown and is added before the other bars, so the first SeekBar in the
            // layout is hue.
            for (int i = 0; i < picker.getChildCount(); i++) {
                if (picker.getChildAt(i) instanceof SeekBar) {
                    ((SeekBar) picker.getChildAt(i)).setProgress(hue);
                    break;
                }
            }
            // Buttons are found by title: ok passes the colour to the observer, while cancel only
            // dismisses.
            click(picker, hue == 120 ? "Choose" : "Cancel");
            assertFalse(popup.isShowing());
            assertEquals(Color.GREEN, showtv(editor).getCurrentTextColor());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveFromApi29WritesTheCardAsJpegThroughMediaStore() {
        DisplayActivity editor = editor();
        ContentResolver resolver = editor.getContentResolver();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The first insert into EXTERNAL_CONTENT_URI is expected to give this uri, so the editor's
        // output stream for it writes into the buffer.
        shadowOf(resolver).registerOutputStream(Uri.parse("content://media/external/images/media/1"), jpeg);
        editor.findViewById(R.id.save).performClick();

        ShadowContentResolver.InsertStatement insert = shadowOf(resolver).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("Images-.jpg", insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(Environment.DIRECTORY_PICTURES, insert.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // Decoding the captured bytes proves a whole image was written and yields its size and
        // pixels.
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        View card = editor.findViewById(R.id.main);
        // Matching the laid-out size of main shows that the card is captured from that view.
        assertEquals(card.getWidth(), saved.getWidth());
        assertEquals(card.getHeight(), saved.getHeight());
        int pixel = saved.getPixel(2, 2);
        int color = cardColor();
        // JPEG is lossy, so each channel may drift slightly from the card colour; a difference
        // below 8 is allowed, while the PNG test compares exactly.
        assertTrue(Math.abs(Color.red(pixel) - Color.red(color)) < 8
                && Math.abs(Color.green(pixel) - Color.green(color)) < 8
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 8);
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveBelowApi29WithPermissionWritesPngToPicturesAndScansIt() throws Exception {
        // Pretends to be API 28 so the editor takes the path for older devices; tearDown resets
        // it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // Granted in advance, so the permission check passes without a request screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DisplayActivity editor = editor();
        editor.findViewById(R.id.save).performClick();

        // Read back from the public Pictures directory, where the editor writes below API 29.
        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Images-.png");
        byte[] bytes = Files.readAllBytes(png.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(editor.findViewById(R.id.main).getWidth(), saved.getWidth());
        // PNG is lossless, so the pixel must equal the card colour exactly.
        assertEquals(cardColor(), saved.getPixel(2, 2));
        // The file must also be passed to the media scanner, whose paths Robolectric's shadow
        // records.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(png.getPath()));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveBelowApi29DeniedLeadsToTheAppSettings() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // No permission is granted, so Dexter starts DexterActivity to ask for it.
        DisplayActivity editor = editor();
        editor.findViewById(R.id.save).performClick();

        Intent ask = shadowOf(editor).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        // Robolectric only records started intents, so DexterActivity is built by hand from the
        // captured intent to let it make its request.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Answers the request with a denial, which must lead the editor to show a dialog.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs whatever the denial posted to the main looper, so the dialog exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Drops anything queued before the button, so only what the button starts is checked.
        shadowOf(editor).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(editor).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The intent must open the app details page for this package.
        assertEquals(Uri.fromParts("package", "com.teltania.eidcard", null), settings.getData());
    }

    @Test
    public void permissionResultIsHandledOnlyForRequestCode100() {
        DisplayActivity editor = editor();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Code 7 is not the editor's, so nothing may be shown. The same denial under code 100 must
        // produce the toast.
        editor.onRequestPermissionsResult(7, permissions, denied);
        assertEquals(0, ShadowToast.shownToastCount());
        editor.onRequestPermissionsResult(100, permissions, denied);
        assertEquals("Please provide the required permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareShowsTheInterstitialAndSendsTheCardThroughTheFileProvider() {
        DisplayActivity editor = editor();
        // InterstitialAd.show reports the ad shown and dismissed within the click. A different,
        // non-null object afterwards means the editor replaced it with a newly loaded ad.
        Object shown = ReflectionHelpers.getField(editor, "mInterstitialAd");
        editor.findViewById(R.id.share).performClick();
        assertNotSame(shown, ReflectionHelpers.getField(editor, "mInterstitialAd"));
        assertNotNull(ReflectionHelpers.getField(editor, "mInterstitialAd"));

        // Runs what the click posted to the main looper; only after that has the chooser been
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without the read grant, the receiving app could not open the content uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The uri must come from the FileProvider with this authority, covering the file the
        // editor wrote under cache/images.
        assertEquals("com.teltania.eidcard.fileprovider", stream.getAuthority());
        File image = new File(editor.getCacheDir(), "images/image.png");
        // A non-zero length shows the card was actually written before it was shared.
        assertTrue(image.length() > 0);
    }
}
