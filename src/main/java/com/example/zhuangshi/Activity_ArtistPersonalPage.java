/*
 * Shows one artist's profile screen, chosen by the integer "index" extra of the launching intent.
 * onCreate makes the status bar translucent, inflates the layout, then runs initUI, initData and
 * initListener in that order. initUI binds every view field. initData reads the artist's name and
 * description from the static arrays of Activity_ArtistList and decodes up to three gallery
 * bitmaps plus a portrait from drawable resources. initListener makes both back controls close the
 * screen. The view fields are the shared state, so initData and initListener depend on initUI
 * having run first.
 */
package com.example.zhuangshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhuangshi.tools.RoundRectImageView;

import java.util.Random;

public class Activity_ArtistPersonalPage extends Activity {

    /**
     * Set once by initUI from the inflated layout. Every later method calls into these, so they
     * stay null until setContentView and initUI have both run.
     */
    private RoundRectImageView artistpersonalpage_head;
    private TextView artistpersonalpage_name;
    private TextView artistpersonalpage_jj;
    private TextView artistpersonalpage_description;
    /**
     * The three gallery slots. initData either fills a slot with a decoded bitmap or sets it to
     * GONE, so an empty slot takes no space in the layout.
     */
    private ImageView artistpersonalpage_dbz1;
    private ImageView artistpersonalpage_dbz2;
    private ImageView artistpersonalpage_dbz3;
    private Intent intent;
    /**
     * The artist position read from the "index" extra. It selects both the array entries and the
     * switch case in initData, so those two lookups must describe the same artist for the same
     * number.
     */
    private int index;
    /**
     * Portrait bitmap for the header. Unlike the gallery bitmaps it is a field, so on a path where
     * no switch case matches it keeps its previous value, which is null for a fresh instance.
     */
    private Bitmap head;
    private TextView artistpersonalpage_back_tv;
    private ImageView artistpersonalpage_back_iv;
    /**
     * Shows a random count that initData generates anew on every call.
     */
    private TextView artistpersonalpage_good_num;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs the framework's own setup, which every Activity subclass must call, before the
        // window and content are touched.
        super.onCreate(savedInstanceState);
        // Applied before the layout is inflated, so the content is first laid out with the
        // translucent status bar already in effect.
        setTransluteWindow();
        getStatusBarHeight(this);
        setContentView(R.layout.activity_artist_personalpage);

        // getIntent returns the intent that started this activity. A missing "index" extra falls
        // back to 0, so the page then shows the first artist.
        intent = getIntent();
        index = intent.getIntExtra("index",0);

        // Order matters here. initData and initListener call methods on the view fields, which are
        // null until initUI has looked them up, so moving initUI later would raise a
        // NullPointerException.
        initUI();
        initData(index);
        initListener();
    }

    /**
     * Fills the page for one artist. The name and description come from parallel static arrays
     * indexed by position, the switch maps the same position to drawable ids, and the results are
     * pushed into the views afterwards. The gallery locals start as null so that a slot a case
     * leaves unset, or a decode that fails, ends up hidden rather than showing an empty frame.
     */
    private void initData(int index) {
        Bitmap b1 = null;
        Bitmap b2 = null;
        Bitmap b3 = null;

        // Both array lookups run before the switch. An index outside the arrays' bounds, including
        // any negative index, throws ArrayIndexOutOfBoundsException here and nothing below runs.
        String name = Activity_ArtistList.artistname[index];
        String des  = Activity_ArtistList.artistjianjie[index];
        // Each case decodes full bitmaps synchronously with decodeResource, which returns null if
        // a resource cannot be decoded. Cases 1 to 4, 10 and 12 share the photo drawable as the
        // portrait. Elsewhere the head number is the index plus one, for 0, 5 to 9, 11 and 13 to
        // 59. For example, index 7 loads head8 and index 20 loads head21.
        switch (index){
            // For cases 0 to 12 the gallery resource number is the index plus one. For example,
            // index 5 decodes dbz_6_1 to dbz_6_3, and index 0 pairs the dbz_1 set with head1.
            case 0:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_1_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_1_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_1_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head1);
                break;
            case 1:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_2_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_2_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_2_3);
                // Index 1 uses the shared photo drawable for its portrait, as do indices 2, 3, 4,
                // 10 and 12.
                head = BitmapFactory.decodeResource(getResources(),R.drawable.photo);
                break;
            // Only two gallery bitmaps are loaded for index 2, so b3 stays null and the third slot
            // is hidden further down.
            case 2:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_3_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_3_2);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.photo);
                break;
            case 3:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_4_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_4_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_4_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.photo);
                break;
            case 4:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_5_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_5_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_5_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.photo);
                break;
            case 5:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_6_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_6_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_6_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head6);
                break;
            case 6:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_7_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_7_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_7_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head7);
                break;
            case 7:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_8_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_8_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_8_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head8);
                break;
            case 8:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_9_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_9_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_9_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head9);
                break;
            case 9:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_10_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_10_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_10_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head10);
                break;
            case 10:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_11_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_11_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_11_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.photo);
                break;
            case 11:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_12_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_12_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_12_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head12);
                break;
            // From index 12 onward every case loads the same dbz_13 gallery set. These artists
            // therefore show identical gallery images and differ only in their portrait.
            case 12:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.photo);
                break;
            case 13:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head14);
                break;
            case 14:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head15);
                break;
            case 15:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head16);
                break;
            case 16:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head17);
                break;
            case 17:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head18);
                break;
            case 18:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head19);
                break;
            case 19:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head20);
                break;
            case 20:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head21);
                break;
            case 21:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head22);
                break;
            case 22:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head23);
                break;
            case 23:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head24);
                break;
            case 24:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head25);
                break;
            case 25:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head26);
                break;
            case 26:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head27);
                break;
            case 27:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head28);
                break;
            case 28:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head29);
                break;
            case 29:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head30);
                break;
            case 30:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head31);
                break;
            case 31:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head32);
                break;
            case 32:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head33);
                break;
            case 33:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head34);
                break;
            case 34:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head35);
                break;
            case 35:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head36);
                break;
            case 36:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head37);
                break;
            case 37:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head38);
                break;
            case 38:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head39);
                break;
            case 39:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head40);
                break;
            case 40:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head41);
                break;
            case 41:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head42);
                break;
            case 42:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head43);
                break;
            case 43:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head44);
                break;
            case 44:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head45);
                break;
            case 45:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head46);
                break;
            case 46:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head47);
                break;
            case 47:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head48);
                break;
            case 48:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head49);
                break;
            case 49:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head50);
                break;
            case 50:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head51);
                break;
            case 51:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head52);
                break;
            case 52:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head53);
                break;
            case 53:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head54);
                break;
            case 54:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head55);
                break;
            case 55:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head56);
                break;
            case 56:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head57);
                break;
            case 57:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head58);
                break;
            case 58:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head59);
                break;
            case 59:
                b1 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_1);
                b2 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_2);
                b3 = BitmapFactory.decodeResource(getResources(),R.drawable.dbz_13_3);
                head = BitmapFactory.decodeResource(getResources(),R.drawable.head60);
                break;
        }


        // The switch has no default branch. An index that passes the array lookups but matches no
        // case leaves all three gallery locals null, which hides every slot, and leaves the head
        // field unchanged.
        Random random = new Random();
        // nextInt(500) yields 0 to 499, so the shown count ranges from 100 to 599; a draw of 37
        // displays "137". The empty-string concatenation turns the number into a String, because
        // setText with a bare int would be treated as a string resource id. A fresh number is
        // produced every time initData runs, including when the activity is recreated.
        artistpersonalpage_good_num.setText(""+(100+random.nextInt(500)));
        // head was assigned inside the switch. On the no-match path it still holds whatever it
        // held before, which for a new activity instance is null.
        artistpersonalpage_head.setImageBitmap(head);

        // name comes from artistname at the same position as the description, so the two arrays
        // must stay aligned entry for entry.
        artistpersonalpage_name.setText(name);
        // The jj line is always set to an empty string, so any text the layout gives it is
        // replaced for every artist.
        artistpersonalpage_jj.setText("");
        artistpersonalpage_description.setText(des);
        // Each slot is filled when its bitmap exists and otherwise set to GONE. With index 2 the
        // page shows the first two images and drops the third from the layout. Nothing here sets a
        // slot back to VISIBLE, so a hidden slot stays hidden for the life of this activity
        // instance.
        if (b1 != null){
            artistpersonalpage_dbz1.setImageBitmap(b1);
        }else {
            artistpersonalpage_dbz1.setVisibility(View.GONE);
        }
        // Same rule as the first slot. A null b2 can come either from a case that never assigns it
        // or from decodeResource failing on the resource.
        if (b2 != null){
            artistpersonalpage_dbz2.setImageBitmap(b2);
        }else {
            artistpersonalpage_dbz2.setVisibility(View.GONE);
        }
        // The third slot is the one index 2 leaves empty; every other matched case assigns b3.
        if (b3 != null){
            artistpersonalpage_dbz3.setImageBitmap(b3);
        }else {
            artistpersonalpage_dbz3.setVisibility(View.GONE);
        }
    }

    /**
     * Both the arrow image and the text label close the page with finish(), returning to whatever
     * activity launched this one. No result is set, so a caller that used startActivityForResult
     * receives RESULT_CANCELED.
     */
    private void initListener() {
        artistpersonalpage_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Second listener with the same action, this time for the text label. Any change to the
        // back behaviour has to be made in both listeners to keep the two controls consistent.
        artistpersonalpage_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Looks up every view the other methods use. Each id must exist in
     * activity_artist_personalpage, or findViewById returns null and the later calls fail. Each
     * cast must match the widget type the layout declares for that id, or a ClassCastException is
     * raised here.
     */
    private void initUI() {
        artistpersonalpage_back_iv = (ImageView) findViewById(R.id.artistpersonalpage_back_iv);
        artistpersonalpage_back_tv = (TextView) findViewById(R.id.artistpersonalpage_back_tv);
        artistpersonalpage_good_num = (TextView) findViewById(R.id.artistpersonalpage_good_num);
        // The header is cast to the custom RoundRectImageView, so the layout must declare that
        // class, or a subclass of it, for this id.
        artistpersonalpage_head = (RoundRectImageView) findViewById(R.id.artistpersonalpage_head);
        artistpersonalpage_name = (TextView) findViewById(R.id.artistpersonalpage_name);
        artistpersonalpage_jj = (TextView) findViewById(R.id.artistpersonalpage_jj);
        artistpersonalpage_description = (TextView) findViewById(R.id.artistpersonalpage_description);
        artistpersonalpage_dbz1 = (ImageView) findViewById(R.id.artistpersonalpage_dbz1);
        artistpersonalpage_dbz2 = (ImageView) findViewById(R.id.artistpersonalpage_dbz2);
        artistpersonalpage_dbz3 = (ImageView) findViewById(R.id.artistpersonalpage_dbz3);
    }

    /**
     * Requests a translucent status bar through FLAG_TRANSLUCENT_STATUS. Passing the same constant
     * as both value and mask turns on only that flag and leaves every other window flag as it was.
     */
    public void setTransluteWindow() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Looks up the platform dimension named status_bar_height in the "android" package and returns
     * it in pixels. getDimensionPixelSize converts the dimension to a whole pixel size for the
     * current screen density. The method is static and takes any Context, so it can be called
     * without an instance of this activity.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists. This check therefore skips the
        // pixel lookup and returns the 0 default instead of throwing on a platform without this
        // dimension.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
