/*
 * Lets the user fill up to four picture slots, each from the camera or the gallery, and shows a
 * chosen picture in a large preview. onCreateView wires the slot buttons: an empty slot opens
 * showOptions, which starts either openCamera or a gallery pick with a request code of the slot
 * number plus 400 or 300. onActivityResult maps that code back to the slot, decodes the bitmap
 * through photoNoFile or selectedPicture, stores it in bitmap1 to bitmap4 and reveals the next
 * slot's row. The bitmap fields are the state shared by the click listeners, the result callback
 * and view recreation. The attach button pops the back stack only when slot 1 holds a picture.
 */
package com.norsavel.central.oda;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.belnono.libcore.logs.Log;
import com.norsavel.central.CentralSaludApp;
import com.norsavel.central.R;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Fragment with four stacked slots, where a slot's row becomes visible once the slot before it
 * holds a picture.
 */
public class OdaPictureAttachment extends Fragment {

    /**
     * Request code handed to requestPermissions for the storage and camera permissions.
     */
    private final int MY_PERMISSIONS = 100;
    /**
     * Base for gallery codes: showOptions adds the slot number 1 to 4 to 300, so results arrive as
     * 301 to 304; the bare 300 is never produced because slots start at 1.
     */
    private final int SELECT_PICTURE = 300;
    private final int SELECT_PICTURE1 = 301;
    private final int SELECT_PICTURE2 = 302;
    private final int SELECT_PICTURE3 = 303;
    private final int SELECT_PICTURE4 = 304;
    /**
     * Base for camera codes, built the same way as the gallery codes: slot 2 gives 402, which is
     * PHOTO_NOFILE_CODE2.
     */
    private final int PHOTO_NOFILE_CODE = 400;
    private final int PHOTO_NOFILE_CODE1 = 401;
    private final int PHOTO_NOFILE_CODE2 = 402;
    private final int PHOTO_NOFILE_CODE3 = 403;
    private final int PHOTO_NOFILE_CODE4 = 404;

    /**
     * Content URI of the camera output file, set in openCamera and rebuilt in photoNoFile from
     * cameraResultPath.
     */
    private Uri mPath;
    /**
     * Cache file the camera writes into; photoNoFile reads it back, so it must still hold the path
     * set by the last openCamera call.
     */
    private File cameraResultPath;
    private AppCompatImageButton mImgButton1;
    private AppCompatImageButton mImgButton2;
    private AppCompatImageButton mImgButton3;
    private AppCompatImageButton mImgButton4;
    private ImageButton mImgButtonClear1;
    private ImageButton mImgButtonClear2;
    private ImageButton mImgButtonClear3;
    private ImageButton mImgButtonClear4;
    private AppCompatImageView mImageview;
    private LinearLayout mRelativeLayout1;
    private LinearLayout mRelativeLayout2;
    private LinearLayout mRelativeLayout3;
    private LinearLayout mRelativeLayout4;
    /**
     * Picture per slot, null meaning the slot is empty; the fields live on the fragment instance,
     * so they survive a view rebuild and are pushed back into the views by onCreateView.
     */
    public Bitmap bitmap1;
    public Bitmap bitmap2;
    public Bitmap bitmap3;
    public Bitmap bitmap4;
    private Button mButtonAdjuntar;
    private CoordinatorLayout mCoordinator;

    static private String APP_DIRECTORY = "NorsaVel/";
    /**
     * Built by concatenation, giving "NorsaVel/Image".
     */
    static private String MEDIA_DIRECTORY = APP_DIRECTORY + "Image";

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment.
     */
    public OdaPictureAttachment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_oda_picture_attachment, container, false);

        mCoordinator = (CoordinatorLayout) view.findViewById(R.id.coordinator);
        mImgButton1 = (AppCompatImageButton) view.findViewById(R.id.img_button_1);
        mImgButton2 = (AppCompatImageButton) view.findViewById(R.id.img_button_2);
        mImgButton3 = (AppCompatImageButton) view.findViewById(R.id.img_button_3);
        mImgButton4 = (AppCompatImageButton) view.findViewById(R.id.img_button_4);
        mImgButtonClear1 = (ImageButton) view.findViewById(R.id.btn_clear1);
        mImgButtonClear2 = (ImageButton) view.findViewById(R.id.btn_clear2);
        mImgButtonClear3 = (ImageButton) view.findViewById(R.id.btn_clear3);
        mImgButtonClear4 = (ImageButton) view.findViewById(R.id.btn_clear4);
        mRelativeLayout1 = (LinearLayout) view.findViewById(R.id.rl_1);
        mRelativeLayout2 = (LinearLayout) view.findViewById(R.id.rl_2);
        mRelativeLayout3 = (LinearLayout) view.findViewById(R.id.rl_3);
        mRelativeLayout4 = (LinearLayout) view.findViewById(R.id.rl_4);
        mImageview = (AppCompatImageView) view.findViewById(R.id.imgview_preview);
        mButtonAdjuntar = (Button) view.findViewById(R.id.btn_adjuntar);

        // Restores slots already filled before the view was rebuilt; each filled slot also shows
        // the next slot's row, and only slot 1 is put into the preview.
        if (bitmap1 != null) {
            mImgButton1.setImageBitmap(bitmap1);
            mImageview.setImageBitmap(bitmap1);
            mImgButton1.setVisibility(View.VISIBLE);
            mImgButtonClear1.setVisibility(View.VISIBLE);
            mRelativeLayout2.setVisibility(View.VISIBLE);
        }

        if (bitmap2 != null) {
            mImgButton2.setImageBitmap(bitmap2);
            mRelativeLayout2.setVisibility(View.VISIBLE);
            mImgButtonClear2.setVisibility(View.VISIBLE);
            mRelativeLayout3.setVisibility(View.VISIBLE);
        }

        if (bitmap3 != null) {
            mImgButton3.setImageBitmap(bitmap3);
            mRelativeLayout3.setVisibility(View.VISIBLE);
            mImgButtonClear3.setVisibility(View.VISIBLE);
            mRelativeLayout4.setVisibility(View.VISIBLE);
        }

        if (bitmap4 != null) {
            mImgButton4.setImageBitmap(bitmap4);
            mRelativeLayout4.setVisibility(View.VISIBLE);
            mImgButtonClear4.setVisibility(View.VISIBLE);
        }



        // An already filled slot only changes the preview; an empty slot 1 first checks both
        // permissions and otherwise shows the settings explanation.
        mImgButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bitmap1 != null){
                    mImageview.setImageBitmap(bitmap1);
                }else {
                    if (validationPermissions()) {
                        showOptions(1);
                    } else {
                        showExplanation();
                    }
                }
            }
        });

        // Slots 2 to 4 open the options dialog directly, without the permission check that slot 1
        // makes.
        mImgButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bitmap2 != null){
                    mImageview.setImageBitmap(bitmap2);
                }else {
                    showOptions(2);
                }
            }
        });

        mImgButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bitmap3 != null){
                    mImageview.setImageBitmap(bitmap3);
                }else {
                    showOptions(3);
                }
            }
        });

        mImgButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bitmap4 != null){
                    mImageview.setImageBitmap(bitmap4);
                }else {
                    showOptions(4);
                }
            }
        });

        // Clearing empties the slot and restores the add icon; the preview and the rows of later
        // slots are left as they are.
        mImgButtonClear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap1 = null;
                mImgButton1.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_add_black_24dp, null));
                mImgButtonClear1.setVisibility(View.INVISIBLE);
            }
        });

        mImgButtonClear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap2 = null;
                mImgButton2.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_add_black_24dp, null));
                mImgButtonClear2.setVisibility(View.INVISIBLE);
            }
        });

        mImgButtonClear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap3 = null;
                mImgButton3.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_add_black_24dp, null));
                mImgButtonClear3.setVisibility(View.INVISIBLE);
            }
        });

        mImgButtonClear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap4 = null;
                mImgButton4.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_add_black_24dp, null));
                mImgButtonClear4.setVisibility(View.INVISIBLE);
            }
        });

        // Slot 1 decides alone whether attaching may finish; pictures in slots 2 to 4 without slot
        // 1 still produce the no-photo dialog.
        mButtonAdjuntar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bitmap1 != null) {

                    getFragmentManager().popBackStack();

                } else {

                    DialogUtil.showDialog(getContext(), R.string.app_name, R.string.no_photo);

                }

            }
        });


        return view;
    }

    /**
     * Offers camera, gallery or cancel for one slot; code is the slot number 1 to 4 and sets the
     * request code the result comes back with.
     */
    private void showOptions(int code) {
        final CharSequence[] option = {getString(R.string.option_take_photo), getString(R.string.option_choose_galery), getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.choose_option));
        builder.setItems(option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped item is matched by its text against freshly loaded strings, so
                // cancel, and any item matching neither string, just dismisses the dialog.
                if (getString(R.string.option_take_photo).equals(option[which])) {
                    openCamera(code);
                } else if (getString(R.string.option_choose_galery).equals(option[which])) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    // The chooser lets the user pick the gallery app; the request code for slot 3
                    // is 3 + 300 = 303, which onActivityResult reads as SELECT_PICTURE3.
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_image)), code + 300);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Starts the camera for one slot, telling it to write the full-size photo into a new file in
     * the app cache directory.
     */
    private void openCamera(int code) {
        // The file name is a timestamp, so each capture gets its own file such as
        // <cache>/<timestamp>.jpg.
        cameraResultPath = new File(String.format("%s/%s.jpg", CentralSaludApp.getCacheDirectory(), Common.getTimeStampString()));
        try {
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority string must match a FileProvider the app declares; if it does not, or
            // the path is outside the provider's paths, getUriForFile throws and the camera is
            // never started, only logged.
            mPath = FileProvider.getUriForFile(getContext(), "com.norsavel.central.oda", cameraResultPath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // With EXTRA_OUTPUT the photo goes to the file, so the result intent's data is not
            // used by photoNoFile.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPath);
            // Slot 1 gives 1 + 400 = 401, which onActivityResult reads as PHOTO_NOFILE_CODE1.
            startActivityForResult(intent, code + 400);
        } catch (Exception e) {
            Log.e(e.toString());
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for the permissions as soon as the host activity exists, before the user taps a
        // slot.
        setUpPermissionCamera();
    }

    public void setUpPermissionCamera() {
        if (!validationPermissions()) {
            // The request is made on the activity, so the grant result is delivered to the
            // activity's callback with code 100, not to this fragment.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, MY_PERMISSIONS);
        }
    }

    private Boolean validationPermissions() {
        // True only when both storage writing and the camera are granted; one missing permission
        // makes it false.
        return ((ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick, leaves every slot unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_PICTURE1:
                    // A gallery result fills the slot, and on success shows it in the preview,
                    // shows its clear button and reveals the next row.
                    bitmap1 = selectedPicture(mImgButton1, data);
                    if (bitmap1 != null) {
                        mImageview.setImageBitmap(bitmap1);
                        mImgButtonClear1.setVisibility(View.VISIBLE);
                        mRelativeLayout2.setVisibility(View.VISIBLE);
                    }
                    break;
                case SELECT_PICTURE2:
                    bitmap2 = selectedPicture(mImgButton2, data);
                    if (bitmap2 != null) {
                        mImageview.setImageBitmap(bitmap2);
                        mImgButtonClear2.setVisibility(View.VISIBLE);
                        mRelativeLayout3.setVisibility(View.VISIBLE);
                    }
                    break;
                case SELECT_PICTURE3:
                    bitmap3 = selectedPicture(mImgButton3, data);
                    if (bitmap3 != null) {
                        mImageview.setImageBitmap(bitmap3);
                        mImgButtonClear3.setVisibility(View.VISIBLE);
                        mRelativeLayout4.setVisibility(View.VISIBLE);
                    }
                    break;
                // Slot 4 is the last, so there is no further row to reveal.
                case SELECT_PICTURE4:
                    bitmap4 = selectedPicture(mImgButton4, data);
                    if (bitmap4 != null) {
                        mImgButtonClear4.setVisibility(View.VISIBLE);
                        mImageview.setImageBitmap(bitmap4);
                    }
                    break;

                // Camera results are decoded from the file written by the camera, not from data.
                case PHOTO_NOFILE_CODE1:
                    bitmap1 = photoNoFile(mImgButton1, data);
                    if (bitmap1 != null) {
                        mImageview.setImageBitmap(bitmap1);
                        mImgButtonClear1.setVisibility(View.VISIBLE);
                        mRelativeLayout2.setVisibility(View.VISIBLE);
                    }
                    break;
                case PHOTO_NOFILE_CODE2:
                    bitmap2 = photoNoFile(mImgButton2, data);
                    if (bitmap2 != null) {
                        mImageview.setImageBitmap(bitmap2);
                        mImgButtonClear2.setVisibility(View.VISIBLE);
                        mRelativeLayout3.setVisibility(View.VISIBLE);
                    }
                    break;
                case PHOTO_NOFILE_CODE3:
                    bitmap3 = photoNoFile(mImgButton3, data);
                    if (bitmap3 != null) {
                        mImageview.setImageBitmap(bitmap3);
                        mImgButtonClear3.setVisibility(View.VISIBLE);
                        mRelativeLayout4.setVisibility(View.VISIBLE);
                    }
                    break;
                case PHOTO_NOFILE_CODE4:
                    bitmap4 = photoNoFile(mImgButton4, data);
                    if (bitmap4 != null) {
                        mImgButtonClear4.setVisibility(View.VISIBLE);
                        mImageview.setImageBitmap(bitmap4);
                    }
                    break;
            }
        }

    }

    /**
     * Reads the photo that openCamera asked the camera to write, puts it on the slot button and
     * returns it; data is ignored, and any failure, such as a missing file, gives null.
     */
    private Bitmap photoNoFile(AppCompatImageButton imgButton, Intent data) {
        try {
            Bitmap photo;
            // The URI is rebuilt from cameraResultPath because openCamera must have run on this
            // instance before the result arrives.
            mPath = FileProvider.getUriForFile(getContext(), "com.norsavel.central.oda", cameraResultPath);
            // Decodes the whole file at full resolution through the content resolver.
            photo = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mPath);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                bos.close();
            } catch (Exception e) {
                Log.e("Error compressing image!", e);
            }
            imgButton.setImageBitmap(photo);

            return photo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lets the button load the picked image from its URI and then takes the bitmap back out of the
     * button's drawable.
     */
    private Bitmap selectedPicture(AppCompatImageButton imgButton, Intent data) {
        try {
            Bitmap thumbnail;
            imgButton.setImageURI(data.getData());
            // If the URI is null, cannot be loaded or the drawable is not a BitmapDrawable, this
            // line throws and the method returns null.
            thumbnail = ((BitmapDrawable) imgButton.getDrawable()).getBitmap();
            return thumbnail;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shown when slot 1 is tapped without both permissions; accepting opens the app's system
     * settings page so the user can grant them by hand.
     */
    private void showExplanation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.denied_permissions));
        builder.setMessage(getString(R.string.message_permissions));
        builder.setPositiveButton(getString(R.string.accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI with this app's package name makes the settings screen open this
                // app's details.
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
