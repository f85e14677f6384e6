/*
 * Lets the user put their own text on a chosen card background, restyle it, and then save or share
 * the card as an image. The background comes from the int extra "imagename" of the launching
 * intent. The submit, font and color controls change only the TextView tv, while save and share
 * render the whole relativeLayout to a bitmap. Saving uses MediaStore on Android 10 and later, and
 * a runtime permission plus a direct file write on older releases; sharing writes a PNG to the
 * cache and sends it through a FileProvider URI. An interstitial ad is loaded at start, shown
 * before each share, and reloaded after it is dismissed or fails to show.
 */
package com.teltania.eidcard;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import top.defaults.colorpicker.ColorPickerPopup;

public class DisplayActivity extends AppCompatActivity {

    EditText gettxt;
    Button submit;
    TextView fonttv,colortv,sharetv,savetv,tv;
    RelativeLayout relativeLayout;
    /**
     * Index into the font path list of the font now applied; it is advanced before use, so the
     * first tap picks index 1, not 0.
     */
    int selected=0;
    OutputStream outputStream;
    /**
     * Holds a loaded interstitial that has not been shown yet; null before loading finishes, after
     * a failed load, and once the ad has been shown.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Request code for askPermission; onRequestPermissionsResult ignores results carrying any
     * other code.
     */
    private static final int REQUEST_CODE=100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        gettxt=findViewById(R.id.entername);
        submit=findViewById(R.id.submitbtn);
        fonttv=findViewById(R.id.font);
        colortv=findViewById(R.id.color);
        sharetv=findViewById(R.id.share);
        savetv=findViewById(R.id.save);
        tv=findViewById(R.id.showtv);
        relativeLayout = findViewById(R.id.main);

        setUpRequest();
        Intent i = getIntent();
        // With no "imagename" extra the default 0 clears the background, and the saved or shared
        // image then falls back to a white fill.
        relativeLayout.setBackgroundResource(i.getIntExtra("imagename",0));

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the typed text to the preview and clears the input; submitting an empty
                // entry blanks the preview text.
                String s = gettxt.getText().toString();
                tv.setText(s);
                gettxt.setText("");
            }
        });

        sharetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is shown and the share follows on the UI thread, which draws the card.
                // Sharing does not wait for the ad to be dismissed, and it still runs when no ad
                // is loaded.
                showAds();
                relativeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        shareImage();
                    }
                });

            }
        });

        fonttv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace: the first tap moves selected from 0 to 1 (montserrat_blackItalic), and
                // later taps climb to 17 (montserrat_thinItalic). The next tap makes it 18, which
                // fails the bound check, so it resets to 0 and applies montserrat_black. The cycle
                // therefore runs 1 to 17, then 0.
                selected++;
                // The path array is rebuilt on every tap; each entry is a path under the app's
                // assets, and createFromAsset throws at tap time if a path has no matching asset.
                String[] strings = new String[18];
                strings[0]="font/montserrat_black.ttf";
                strings[1]="font/montserrat_blackItalic.ttf";
                strings[2]="font/montserrat_bold.ttf";
                strings[3]="font/montserrat_boldItalic.ttf";
                strings[4]="font/montserrat_extrabold.ttf";
                strings[5]="font/montserrat_extraboldItalic.ttf";
                strings[6]="font/montserrat_extralight.ttf";
                strings[7]="font/montserrat_extralightItalic.ttf";
                strings[8]="font/montserrat_Italic.ttf";
                strings[9]="font/montserrat_light.ttf";
                strings[10]="font/montserrat_lightItalic.ttf";
                strings[11]="font/montserrat_medium.ttf";
                strings[12]="font/montserrat_mediumItalic.ttf";
                strings[13]="font/montserrat_regular.ttf";
                strings[14]="font/montserrat_semibold.ttf";
                strings[15]="font/montserrat_semiboldItalic.ttf";
                strings[16]="font/montserrat_thin.ttf";
                strings[17]="font/montserrat_thinItalic.ttf";

                if (selected < strings.length) {
                    Typeface typeface = Typeface.createFromAsset(getAssets(),
                            strings[selected]);
                    tv.setTypeface(typeface);
                } else {
                    selected = 0;
                    Typeface typeface = Typeface.createFromAsset(getAssets(),
                            strings[selected]);
                    tv.setTypeface(typeface);
                }
            }
        });
        colortv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens at red, whatever the current text color is; because the
                // alpha slider is enabled, the chosen color can be partly transparent, and that
                // transparency carries into the rendered card.
                new ColorPickerPopup.Builder(DisplayActivity.this)
                        .initialColor(Color.RED) // Set initial color
                        .enableBrightness(true) // Enable brightness slider or not
                        .enableAlpha(true) // Enable alpha slider or not
                        .okTitle("Choose")
                        .cancelTitle("Cancel")
                        .showIndicator(true)
                        .showValue(false)
                        .build()
                        .show(view, new ColorPickerPopup.ColorPickerObserver() {
                            @Override
                            public void onColorPicked(int color) {
                                tv.setTextColor(color);
                            }
                        });
            }
        });
        // Saves nothing by itself: it only registers the save button's click listener, which
        // chooses the storage path by API level.
        saveImage();
    }

    /**
     * Starts an asynchronous interstitial load whose result arrives in the callback, so showAds
     * may run first and find mInterstitialAd null. It is called again from the full-screen
     * callbacks to fetch a fresh ad, because a loaded interstitial is shown at most once.
     */
    public void setUpRequest(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Callbacks are attached only after the ad is stored, because
                        // callbacksForAds dereferences mInterstitialAd.
                        mInterstitialAd = interstitialAd;
                        callbacksForAds();
                        Log.i("TAG", "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        // Clearing the field makes showAds skip the ad; no retry is scheduled
                        // here, so no further ad loads in this activity after a failure.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Must run only after mInterstitialAd has been set.
     */
    private void callbacksForAds(){
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Dismissal and a failed show both request a new ad, so the next share has one
                // ready.
                setUpRequest();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                setUpRequest();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Cleared as soon as the ad is on screen, so another tap on share cannot show the
                // same ad again.
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Shows the interstitial if one is loaded and otherwise only logs; callers do not wait for the
     * ad and carry on at once.
     */
    public  void showAds(){
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad hasn't ready yet.");

        }
    }

    /**
     * Uses the framework permission dialog; the answer comes back in onRequestPermissionsResult
     * under REQUEST_CODE.
     */
    private void askPermission() {
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode==REQUEST_CODE){
            // An empty results array means the request was interrupted, and it is treated as a
            // denial here.
            if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                // On grant this only registers the save listener again, so the user has to tap
                // save once more to write the file.
                saveImage();
            }
            else {
                Toast.makeText(this, "Please provide the required permissions", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void saveImage() {
        savetv.setOnClickListener(view -> {
            // Android 10 (API 29) and later write through MediaStore without a storage permission;
            // older releases need WRITE_EXTERNAL_STORAGE before writing into the public Pictures
            // folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveBitmapWithScopedStorage();
            } else {
                requestExternalPermission();
            }
        });
    }

    /**
     * Renders the view at its current laid-out size; before layout the width or height is 0, and
     * Bitmap.createBitmap then throws IllegalArgumentException. When the view has no background,
     * the bitmap is filled white first so the PNG has no clear areas.
     */
    private Bitmap getBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Inserts a new MediaStore image row under Pictures, then streams a JPEG of the card into it
     * at quality 100; JPEG keeps no alpha channel.
     */
    private void saveBitmapWithScopedStorage() {
        // The catch on Exception covers every failure from the insert through compress and close,
        // logs it and shows "Image not saved".
        try {
            ContentResolver contentResolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "Images-" + ".jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            OutputStream fos = contentResolver.openOutputStream(imageUri);
            // Arguments follow getBitmapFromView's (view, height, width) order, so height comes
            // before width.
            getBitmapFromView(relativeLayout, relativeLayout.getHeight(), relativeLayout.getWidth())
                    .compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Toast.makeText(this, "Image Saved", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("scope", "saveBitmapWithScopedStorage: " + e.getMessage());
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dexter asks for the permission and routes the answer to the listener; on grant, saveBitmap
     * writes the file directly.
     */
    private void requestExternalPermission() {
        Dexter.withContext(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        saveBitmap();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // The dialog's Ok button opens this app's system settings page, where the
                        // permission can be granted by hand; Cancel only closes the dialog.
                        new AlertDialog.Builder(DisplayActivity.this)
                                .setTitle("Permission Denied")
                                .setMessage("You need to go to the related settings to enable location settings")
                                .setPositiveButton("Ok", (dialog, which) -> {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                })
                                .setNegativeButton("Cancel", (dialog, which) -> {

                                })
                                .show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Goes straight on to the system prompt without showing an explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Renders the same way as getBitmap, but the caller sets the bitmap size; both save paths pass
     * the view's own height and width, giving an image at on-screen size.
     */
    public Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Save path for releases before Android 10, run only after the permission is granted. It
     * writes a PNG under a fixed name in the public Pictures folder, so each save replaces the
     * previous file, then asks the media scanner to index it so gallery apps can list it.
     */
    private void saveBitmap() {
        Bitmap bitmap = getBitmapFromView(relativeLayout, relativeLayout.getHeight(), relativeLayout.getWidth());
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        Log.d("myDevice", "saveBitmap: " + root);
        File imageFile = new File(root, "Images-" + ".png");
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // PNG is lossless, so compress ignores the quality value 100.
            Log.d("myDevice", "saveBitmap: " + bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) + " Path: " + imageFile.getAbsolutePath());
            out.flush();
            out.close();
            Toast.makeText(this, "Image Saved", Toast.LENGTH_SHORT).show();
            MediaScannerConnection.scanFile(this, new String[]{imageFile.getPath()}, new String[]{"image/png"}, null);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the card to cacheDir/images/image.png, overwriting the file from the previous share,
     * and offers it to other apps through a chooser.
     */
    private void shareImage() {
        try {
            File file = new File(this.getCacheDir(), "images");
            // The mkdirs result is not checked; if the folder is still missing, opening the stream
            // throws FileNotFoundException, which the IOException catch below handles.
            file.mkdirs();
            FileOutputStream stream = new FileOutputStream(file + "/image.png");
            Bitmap bitmap = getBitmap(relativeLayout);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();

            // Builds the same path again for FileProvider, which maps only files inside the
            // directories configured for it.
            File imagePath = new File(getCacheDir(), "images");
            File mFile = new File(imagePath, "image.png");

            // The authority must equal the one given for the FileProvider in the app's manifest,
            // or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(this, "com.teltania.eidcard.fileprovider", mFile);
            if (uri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Grants the receiving app temporary read access to this content URI; without it,
                // the target app cannot open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The MIME type comes from the provider, which derives it from the .png extension.
                intent.setDataAndType(uri, getContentResolver().getType(uri));
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Choose an app"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
