/*
 * Shows and edits a user's profile (nickname, header picture, sex, age, height and weight) inside
 * an inflated layout, and saves it to the database. The host must call setInfo first: it stores
 * the activity, the User being edited and a save callback, then fills the fields, and the pickers,
 * header chooser and save button all use those values. Tapping a field opens a list dialog whose
 * chosen index is written back into the user. The header row opens a camera or album chooser, and
 * the image then passes through bitmapCrop and a UCrop screen before setHeaderPath stores its
 * path. Results arrive at the activity, so the header flow only finishes when the activity passes
 * them on to onActivityResult.
 */
package com.vellenia.zhkh.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.vellenia.ui.dialog.DialogUtil;
import com.vellenia.zhkh.App;
import com.vellenia.zhkh.R;
import com.vellenia.zhkh.bean.User;
import com.vellenia.zhkh.db.SjtyDatabase;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserInfoView extends LinearLayout {
    private static final String TAG = "UserInfoView";
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult; UCrop's
     * own request code is handled there as a third case.
     */
    public static final int CAMERA_REQUEST = 105;
    public static final int ALBUM_REQUEST = 106;
    android.app.Activity currActivity;
    TextView sexTv;
    TextView ageTv;
    TextView heightTv;
    TextView weightTv;
    EditText nikeNameET;
    ImageView headerIv;
    Button saveBtn;
    /**
     * When set through setEditing, a tap on the header row calls this instead of opening the
     * camera or album chooser.
     */
    private OnClickListener editUserInfoClick;
    /**
     * Loaded from resources in setInfo. The user's sex is stored as the decimal string of an index
     * into this list, so "1" shows the second entry.
     */
    List<String> sexArr;
    SaveBack saveBack;
    User user;
    private boolean editing = false;

    /**
     * Must run before any click handler fires, since the handlers use currActivity, user and
     * sexArr. The user must be non-null, because setValueView reads it at once.
     */
    public void setInfo(Activity currActivity,User user,SaveBack saveBack) {
        this.currActivity=currActivity;
        this.user=user;
        this.saveBack=saveBack;
        sexArr = Arrays.asList(getResources().getStringArray(R.array.sex_arr));
        setValueView();
    }

    /**
     * Copies the user into the widgets. A zero age, weight or height counts as unset, so the text
     * stays as the layout left it.
     */
    private void setValueView() {
        if(user.getNikename()!=null){
            nikeNameET.setText(user.getNikename());
        }
        // A null, non-numeric or out-of-range sex throws here and is swallowed, which leaves the
        // sex text unchanged instead of crashing the view.
        try {
            sexTv.setText(sexArr.get(Integer.parseInt(this.user.getSex())));
        }catch (Exception e){

        }
        if(this.user.getAge()!=0){
            ageTv.setText(""+this.user.getAge());
        }
        if(this.user.getWeight()!=0){
            weightTv.setText(""+this.user.getWeight());
        }
        if(this.user.getHeight()!=0){
            heightTv.setText(""+this.user.getHeight());
        }
        if(this.user.getHeaderPath()!=null){
            headerIv.setImageBitmap(BitmapFactory.decodeFile(this.user.getHeaderPath()));
        }
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflates the layout into this LinearLayout and wires every listener once; the listeners
        // read user and currActivity only when clicked, so setInfo can be called after
        // construction.
        super(context, attrs, defStyleAttr, R.style.UserInfoStyle);
        LayoutInflater.from(context).inflate(R.layout.view_user_info, this);
        nikeNameET=this.findViewById(R.id.user_nikename_et);
        this.sexTv=findViewById(R.id.user_sex_et);
        this.ageTv=findViewById(R.id.user_age_et);
        this.heightTv=findViewById(R.id.user_height_et);
        this.weightTv=findViewById(R.id.user_weight_et);
        headerIv=findViewById(R.id.header_iv);
        saveBtn=this.findViewById(R.id.save_btn);
        if(!editing){
            TextView editTV=findViewById(R.id.edit_header_tv);
            editTV.setText(R.string.edit);
        }
        findViewById(R.id.edit_header_ll).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editUserInfoClick!=null){
                    editUserInfoClick.onClick(v);
                    return;
                }

                // The chooser offers three rows; each row dismisses the dialog after acting, and
                // cancel only dismisses it.
                Dialog dialog = DialogUtil.showWithButtom(currActivity, R.layout.camera_choose);
                View view = dialog.getWindow().getDecorView();
                view.findViewById(R.id.camera_tv).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the camera permission already granted, capture starts at once;
                        // otherwise it starts only from onGranted. The dialog is dismissed right
                        // away in both cases.
                        if (XXPermissions.isGranted(currActivity, Manifest.permission.CAMERA)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            currActivity.startActivityForResult(intent, CAMERA_REQUEST);
                        } else {
                            XXPermissions.with(currActivity).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    currActivity.startActivityForResult(intent, CAMERA_REQUEST);
                                }
                            });
                        }
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.album_tv).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent album = new Intent(Intent.ACTION_PICK, null);
                        album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        currActivity.startActivityForResult(album, ALBUM_REQUEST);
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.cancel_tv).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        saveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation also copies the trimmed nickname into the user. A user without an id
                // is inserted as a new row; one with an id updates its existing row. The callback
                // runs only after a valid save.
                if(checkUserValue()) {
                    if (user.getId() == null)
                        SjtyDatabase.getInstance(App.app).getUserDao().insert(user);
                    else {
                        SjtyDatabase.getInstance(App.app).getUserDao().update(user);
                    }
                    if(saveBack!=null){
                        saveBack.saved(user);
                    }
                }
            }
        });
        sexTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list opens with index 0 selected; the chosen index is saved as a string,
                // matching how setValueView parses it back.
                DialogUtil.showSingleLogic1(currActivity, sexArr, 0, new DialogUtil.DialogCallback<Integer>() {
                    @Override
                    public void suerBack(Integer index) {
                        user.setSex(""+index);
                        sexTv.setText(sexArr.get(index));
                    }
                    @Override
                    public void cancel(Integer msg) {

                    }
                });
            }
        });
        ageTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries run from 16 to 115 (100 values), so index i means age 16 + i. The
                // initial index 20 selects 36.
                List<String>ageArr=new ArrayList<>();
                for(int i=0;i<100;i++){
                    ageArr.add(""+ (16+i));
                }
                DialogUtil.showSingleLogic1(currActivity, ageArr, 20, new DialogUtil.DialogCallback<Integer>() {
                    @Override
                    public void suerBack(Integer index) {
                        user.setAge(index+16);
                        ageTv.setText(ageArr.get(index));
                    }
                    @Override
                    public void cancel(Integer msg) {

                    }
                });
            }
        });
        heightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries run from 130 to 229, so index i means height 130 + i. The initial index
                // 60 selects 190.
                List<String>heiArr=new ArrayList<>();
                for(int i=0;i<100;i++){
                    heiArr.add(""+ (130+i));
                }
                DialogUtil.showSingleLogic1(currActivity, heiArr, 60, new DialogUtil.DialogCallback<Integer>() {
                    @Override
                    public void suerBack(Integer index) {
                        user.setHeight(index+130);
                        heightTv.setText(heiArr.get(index));
                    }
                    @Override
                    public void cancel(Integer msg) {

                    }
                });
            }
        });
        weightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries run from 30 to 329 (300 values), so index i means weight 30 + i. The
                // initial index 80 selects 110.
                List<String>weiArr=new ArrayList<>();
                for(int i=0;i<300;i++){
                    weiArr.add(""+ (30+i));
                }
                DialogUtil.showSingleLogic1(currActivity, weiArr, 80, new DialogUtil.DialogCallback<Integer>() {
                    @Override
                    public void suerBack(Integer index) {
                        user.setWeight(index+30);
                        weightTv.setText(weiArr.get(index));
                    }
                    @Override
                    public void cancel(Integer msg) {

                    }
                });
            }
        });

    }

    /**
     * Both branches store the header click handler. Read-only mode hides the save button and
     * disables all five fields, while the header row stays clickable and routes to that handler
     * when it is set.
     */
    public void setEditing(boolean editing, OnClickListener editUserInfoClick){
        this.editUserInfoClick = editUserInfoClick;
        this.editing=editing;
        if(!this.editing){
            saveBtn.setVisibility(GONE);
            nikeNameET.setEnabled(false);
            sexTv.setClickable(false);
            ageTv.setClickable(false);
            heightTv.setClickable(false);
            weightTv.setClickable(false);
            sexTv.setEnabled(false);
            ageTv.setEnabled(false);
            heightTv.setEnabled(false);
            weightTv.setEnabled(false);
        }else {
            TextView editTV=findViewById(R.id.edit_header_tv);
            editTV.setText(R.string.edit);
        }
    }

    /**
     * Checks run in a fixed order (header, sex, age, weight, height, nickname), and only the first
     * failure is reported as a long toast. A zero numeric value counts as missing, and a blank
     * nickname fails once trimmed.
     */
    private boolean checkUserValue(){
        user.setNikename(nikeNameET.getText().toString().trim());
        if(user.getHeaderPath()==null){
            Toast.makeText(App.app,R.string.user_set_value_err_header,Toast.LENGTH_LONG).show();
            return  false;
        }
        if(user.getSex()==null){
            Toast.makeText(App.app,R.string.user_set_value_err_sex,Toast.LENGTH_LONG).show();
            return  false;
        }
        if(user.getAge()==0){
            Toast.makeText(App.app,R.string.user_set_value_err_age,Toast.LENGTH_LONG).show();
            return  false;
        }
        if(user.getWeight()==0){
            Toast.makeText(App.app,R.string.user_set_value_err_weight,Toast.LENGTH_LONG).show();
            return  false;
        }
        if(user.getHeight()==0){
            Toast.makeText(App.app,R.string.user_set_value_err_height,Toast.LENGTH_LONG).show();
            return  false;
        }
        if(user.getNikename()==null||user.getNikename().isEmpty()){
            Toast.makeText(App.app,R.string.user_set_value_err_nickname,Toast.LENGTH_LONG).show();
            return  false;
        }
        return true;
    }

    private void bitmapCrop(Bitmap bitmap) {
        // The timestamp in the name gives each crop its own file under the cache's pic folder;
        // mkdirs creates that folder on first use.
        File file = new File(currActivity.getCacheDir() + "/pic/" + System.currentTimeMillis() + ".png");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 90 has no effect. A null bitmap (an image
            // that did not decode) fails here too.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
        } catch (Exception e) {
            // Any write failure shows the crop-failure toast and stops before UCrop is started.
            Toast.makeText(currActivity, R.string.img_crop_head_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // The source and destination are the same file, so the crop overwrites the saved image.
        UCrop uCrop = UCrop.of(Uri.fromFile(file), Uri.fromFile(file))
                //设置目标裁剪比例
                .withAspectRatio(1f, 1f)
                //设置最大宽高
                .withMaxResultSize(1080, 1080);
        // UCrop starts its screen from the activity, and its result comes back with
        // UCrop.REQUEST_CROP, which onActivityResult handles.
        uCrop.start(currActivity);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An album pick returns a content URI in data, which is opened through the content
        // resolver.
        if (requestCode == ALBUM_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            try (InputStream in = currActivity.getContentResolver().openInputStream(uri)) {
                // Decodes the picked image at full size before cropping. An open failure is
                // silently ignored; bitmapCrop reports an image that does not decode.
                bitmapCrop(BitmapFactory.decodeStream(in));
            } catch (Exception e) {

            }
        } else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // The camera intent is sent without an output URI, so the picture is read as the
            // bitmap in the "data" extra.
            bitmapCrop((Bitmap) data.getExtras().get("data"));
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // Only a successful crop changes the header. A cancelled crop falls through both
            // branches and leaves the header as it was.
            if (resultCode == Activity.RESULT_OK) {
                setHeaderPath(UCrop.getOutput(data).getPath());
            } else if (resultCode == UCrop.RESULT_ERROR) {
                UCrop.getError(data);
                Toast.makeText(currActivity, R.string.img_crop_head_fail, Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Stores the path on the user and decodes the whole file into the header image; checkUserValue
     * treats a null path as a missing header.
     */
    public void setHeaderPath(String headerPath){
        this.user.setHeaderPath(headerPath);
        headerIv.setImageBitmap(BitmapFactory.decodeFile(this.user.getHeaderPath()));

    }

    /**
     * Runs validation for its side effect of copying the nickname into the user. The result is
     * ignored, so the returned user may still fail validation and may trigger a toast.
     */
    public User getinfo(){
        checkUserValue();
        return user;
    }

    /**
     * Called by the save button after the user has been inserted or updated.
     */
    public interface SaveBack{
        void saved(User user);
    }
}
