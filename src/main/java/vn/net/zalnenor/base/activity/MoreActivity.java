/*
 * Shows the app's More screen: a pinned-section list built from two static tables of headings and
 * rows, a bottom tab bar that jumps to sibling screens, and an in-app purchase that removes ads.
 * SimpleAdapter flattens the tables into one list whose row indices the click handler switches on,
 * so the tables and the switch cases must stay in step. Billing runs through IabHelper: onCreate
 * sets it up asynchronously, and purchase and restore both end in listeners that store the premium
 * flag and rebuild the adapter. onDestroy disposes the helper and nulls the field that every
 * callback checks first.
 */
package vn.net.zalnenor.base.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.utility.ShareUtility;
import vn.net.zalnenor.base.utility.purchase.IabBroadcastReceiver;
import vn.net.zalnenor.base.utility.purchase.IabHelper;
import vn.net.zalnenor.base.utility.purchase.IabResult;
import vn.net.zalnenor.base.utility.purchase.Inventory;
import vn.net.zalnenor.base.utility.purchase.Purchase;
import vn.net.zalnenor.base.view.PinnedSectionListView;

public class MoreActivity extends BaseActivity implements IabBroadcastReceiver.IabBroadcastListener {
    /**
     * One row of the list, either a section heading or a clickable entry. type doubles as the
     * adapter's view type, so its values must stay 0 and 1 to fit getViewTypeCount.
     */
    static class Item {
        public static final int SECTION = 1;
        public static final int ITEM = 0;

        public final int type;
        public final String text;

        /**
         * Drawable shown as the row's thumbnail. getView also compares it with the remove-ads icon
         * to decide whether to hide the row, so it serves as that row's identity there.
         */
        public int ResID;
        /**
         * Both position fields are filled in by generateDataset, not by the constructors.
         */
        public int sectionPosition;
        public int listPosition;

        public boolean isDivider;

        /**
         * Used for section headings, which have no icon, so ResID stays 0 and isDivider stays
         * false.
         */
        public Item( int type, String text ) {
            this.type = type;
            this.text = text;
            this.ResID = 0;
        }

        public Item( int type, String text, int ResID, boolean isDivider ) {
            this.type = type;
            this.text = text;
            this.ResID = ResID;
            this.isDivider = isDivider;
        }
    }

    /**
     * Heading texts, one per group in moreItem. generateDataset walks both arrays with the same
     * index, so the outer length of moreItem must equal this length.
     */
    private static final String[] moreName = {"MORE INFO", "MORE OPTIONS", "OUR BEST APPS"};
    /**
     * Row instances are static and shared by every adapter, and each generateDataset call
     * overwrites their position fields with the same values. With one heading before each group,
     * rows land at positions 1–7, 9–13 and 15–20 and headings at 0, 8 and 14; these are the
     * numbers initControl switches on.
     */
    private static final Item[][] moreItem = {
            {
                    new Item( Item.ITEM, "Best Recipes for fitness", R.drawable._0_more_0, true ),
                    new Item( Item.ITEM, "Weight chart", R.drawable._0_more_1, true ),
                    new Item( Item.ITEM, "Your photos", R.drawable._0_more_2, true ),
                    new Item( Item.ITEM, "Calculate Your BMI", R.drawable._0_more_3, true ),
                    new Item( Item.ITEM, "Health's Quotes", R.drawable._0_more_4, true ),
                    new Item( Item.ITEM, "Biorhythm Charts", R.drawable._0_more_5, true ),
                    new Item( Item.ITEM, "WHY ADVERTISING APPEAR?", R.drawable._icon_why_ads, true ),
            },
            {
                    new Item( Item.ITEM, "Remove Ads", R.drawable._icon_remove_ads, true ),
                    new Item( Item.ITEM, "Your Suggestion", R.drawable._1_more_3, true ),
                    new Item( Item.ITEM, "Rating this App", R.drawable._1_more_5, true ),
                    new Item( Item.ITEM, "Share this App", R.drawable._1_more_6, true ),
                    new Item( Item.ITEM, "About Us", R.drawable._0_more_4, true ),
            },
            {
                    new Item( Item.ITEM, "30 Day Fitness Challenges", R.drawable._2_more_0, true ),
                    new Item( Item.ITEM, "30 Day AB", R.drawable._2_more_1, true ),
                    new Item( Item.ITEM, "30 Day Push Up", R.drawable._2_more_2, true ),
                    new Item( Item.ITEM, "30 Day Squat", R.drawable._2_more_3, true ),
                    new Item( Item.ITEM, "Pregnancy Tracker Pro", R.drawable._2_more_4, true ),
                    new Item( Item.ITEM, "More Healthy Apps", R.drawable._2_more_5, true ),
            },
    };

    /**
     * Adapter over the flattened heading-and-row list that also tells PinnedSectionListView which
     * view type stays pinned at the top.
     */
    static class SimpleAdapter extends ArrayAdapter< Item >
            implements PinnedSectionListView.PinnedSectionListAdapter {

        Context context;

        /**
         * The list is built before context is stored. generateDataset never reads context, but
         * getView does.
         */
        public SimpleAdapter( Context context, int textViewResourceId ) {
            super( context, textViewResourceId );
            this.generateDataset( false );
            this.context = context;
        }

        /**
         * Appends a heading followed by its group's rows for each section, numbering listPosition
         * across the whole list and sectionPosition per group. For example, Remove Ads, the first
         * row of the second group, gets sectionPosition 1 and listPosition 9, because heading 0
         * and rows 1 through 7 come before heading 8. Pass true to empty the adapter first;
         * without it a second call would append a duplicate copy.
         */
        public void generateDataset( boolean clear ) {
            if ( clear )
                this.clear();

            final int sectionsNumber = moreName.length;
            // Hook with an empty default body; a subclass can presize storage from the section
            // count.
            this.onDatasetSizeKnown( sectionsNumber );
            int sectionPosition = 0, listPosition = 0;

            for ( int i = 0; i < sectionsNumber; i++ ) {
                Item section = new Item( Item.SECTION, moreName[i] );
                section.sectionPosition = sectionPosition;
                section.listPosition = listPosition++;
                // Only headings reach onItemAdded; the rows are added without it.
                onItemAdded( section, sectionPosition );
                this.add( section );

                final int itemNumber = moreItem[i].length;
                for ( int j = 0; j < itemNumber; j++ ) {
                    Item item = moreItem[i][j];

                    item.sectionPosition = sectionPosition;
                    item.listPosition = listPosition++;
                    this.add( item );
                }

                sectionPosition++;
            }
        }

        /**
         * Returns ITEM (0) or SECTION (1). ListView requires view types to be below
         * getViewTypeCount, and it only passes a recycled view to a row of the same type.
         */
        @Override
        public int getItemViewType( int position ) {
            return this.getItem( position ).type;
        }

        /**
         * Reads the premium flag from MySharedPreferences on every row bind. A purchase therefore
         * takes effect on the next bind, which the billing listeners force by setting a fresh
         * adapter.
         */
        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            View view;
            Item item = this.getItem( position );

            if ( item.type == Item.ITEM ) {
                // hide the remove-ads item for premium users
                if ( MySharedPreferences.getInstance( context ).isPremium() &&
                        R.drawable._icon_remove_ads == item.ResID ) {
                    // The Remove Ads row keeps its slot at position 9 but its content is set to
                    // GONE, so the indices the click handler uses do not shift for premium users.
                    if ( convertView == null ) {
                        convertView = LayoutInflater.from( this.getContext() )
                                .inflate( R.layout.layout_item_more, parent, false );
                    }
                    LinearLayout llItemMore = (LinearLayout) convertView.findViewById( R.id.llItemMore );
                    llItemMore.setVisibility( View.GONE );
                    view = convertView;
                } else {
                    if ( convertView == null ) {
                        convertView = LayoutInflater.from( this.getContext() )
                                .inflate( R.layout.layout_item_more, parent, false );
                    }
                    LinearLayout llItemMore = (LinearLayout) convertView.findViewById( R.id.llItemMore );
                    // A recycled view may be the one hidden above, so visibility has to be set
                    // back explicitly.
                    llItemMore.setVisibility( View.VISIBLE );

                    TextView textView = (TextView) convertView.findViewById( R.id.txtName );
                    textView.setText( item.text );
                    ImageView imageView = (ImageView) convertView.findViewById( R.id.imgThumb );
                    imageView.setImageResource( item.ResID );
                    FontUtility.overrideFonts( context, convertView.findViewById( R.id.llItemMore ), FontUtility.UTM_PENUMBRA );
                    view = convertView;
                }
            } else {
                // Header rows use their own layout; the separate view type keeps them from being
                // handed an item layout as convertView.
                if ( convertView == null ) {
                    convertView = LayoutInflater.from( this.getContext() )
                            .inflate( R.layout.layout_item_more_header, parent, false );
                }

                TextView textView = (TextView) convertView.findViewById( R.id.txtName );
                textView.setText( item.text );
                FontUtility.overrideFonts( context, convertView.findViewById( R.id.llItemMoreHeader ), FontUtility.UTM_PENUMBRA );
                view = convertView;
            }

            return view;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types, matching ITEM and SECTION.
            return 2;
        }

        @Override
        public boolean isItemViewTypePinned( int viewType ) {
            // Headers are the pinned rows.
            return viewType == Item.SECTION;
        }

        /**
         * This hook and the one below do nothing here and exist only to be overridden.
         */
        protected void onDatasetSizeKnown( int size ) {
        }

        protected void onItemAdded( Item item, int position ) {
        }
    }

    /**
     * Set to null in onDestroy. Each billing callback checks it first and returns, so results that
     * arrive after destruction are ignored.
     */
    IabHelper billingHelper;
    /**
     * Created only after setup succeeds, so it may stay null; onDestroy unregisters it only when
     * it is set.
     */
    IabBroadcastReceiver billingReceiver;
    /**
     * Shown while a purchase is in flight and dismissed by the purchase and inventory listeners.
     */
    private Dialog dialogProgress;

    Intent marketIntent;

    // item in Google billing
    static String itemSku;
    /**
     * Both strings are loaded from resources in onCreate before any purchase or query can start.
     * The payload is sent with each purchase and compared back in isPurchaseValid.
     */
    static String developerPayload;
    /**
     * Result of the last inventory query.
     */
    boolean purchased = false;

    @Bind( R.id.lblTitle ) TextView titleLabel;
    @Bind( R.id.listView ) PinnedSectionListView listView;

    @Bind( R.id.btnChallenges ) ImageView challengesButton;
    @Bind( R.id.btnExcercises ) ImageView exerciseButton;
    @Bind( R.id.btnAlarm ) ImageView alarmButton;
    @Bind( R.id.btnInfor ) ImageView inforButton;
    @Bind( R.id.btnMore ) ImageView moreButton;

    @Override
    protected void onCreate( Bundle saved ) {
        super.onCreate( saved );

        setContentView( R.layout.activity_more );
        // Binding must follow setContentView, because the generated binder searches the inflated
        // view for every bound id and fails on any missing one; initUI and the calls after it use
        // those fields.
        ButterKnife.bind( this );

        // These static fields are read by onUpgradeApp and by both billing listeners.
        itemSku = getString( R.string.item_id );
        developerPayload = getString( R.string.play_load );

        initUI();
        initData();
        initControl();
        initFont();

        // Create the helper, passing it our context and the public key to verify signatures with
        billingHelper = new IabHelper( MoreActivity.this, getString( R.string.public_key ) );

        // debug logging stays off
        billingHelper.enableDebugLogging( false );

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        billingHelper.startSetup( new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished( IabResult result ) {
                // If setup fails the receiver is never registered, so purchase-update broadcasts
                // are not heard by this instance.
                if ( !result.isSuccess() ) {
                    showMessageDialog( getString( R.string.app_name ), "Problem setting up in-app billing: " + result );
                    return;
                }

                // The activity may be destroyed before this asynchronous callback arrives, in
                // which case onDestroy has already nulled the helper.
                if ( null == billingHelper )
                    return;

                // Registered only at this point, so receivedBroadcast only runs its inventory
                // query after setup has finished.
                billingReceiver = new IabBroadcastReceiver( MoreActivity.this );
                IntentFilter broadcastFilter = new IntentFilter( "com.android.vending.billing.PURCHASES_UPDATED" );
                registerReceiver( billingReceiver, broadcastFilter );
            }
        } );
    }

    private void initUI() {
        this.initHeader( 0, "MORE OPTIONS", 0 );
        moreButton.setImageResource( R.drawable.tab5_1 );

        // set progress dialog
        this.initProgressDialog();
    }

    private void initData() {
        this.listView.setFastScrollAlwaysVisible( false );
        this.listView.setShadowVisible( false );

        // The adapter fills itself in its constructor. The layout id passed to ArrayAdapter is
        // never used for rows, because getView inflates its own layouts and does not call super.
        this.listView.setAdapter( new SimpleAdapter( this, android.R.layout.simple_list_item_1 ) );
    }

    private void initControl() {
        this.listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView< ? > adapterView, View view, int position, long id ) {
                // Heading rows at 0, 8 and 14 are ignored here, so the switch only sees row
                // positions.
                if ( Item.SECTION == ( (Item) listView.getAdapter().getItem( position ) ).type ) {
                    return;
                }

                // Cases are raw flat positions from generateDataset. Adding, removing or
                // reordering entries in moreItem or moreName means renumbering these cases.
                switch ( position ) {
                    case 1:
                        startActivity( FoodsActivity.class );
                        break;

                    case 2:
                        startActivity( CanNangActivity.class );
                        break;

                    case 3:
                        startActivity( YourPhotosActivity.class );
                        break;

                    case 4:
                        startActivity( BMIActivity.class );
                        break;

                    case 5:
                        startActivity( QuotesActivity.class );
                        break;

                    case 6:
                        startActivity( NhipSinhHocActivity.class );
                        break;

                    case 7:
                        startActivity( GiaithichQuangcaoActivity.class );
                        break;

                    case 9:
                        showRemoveAdsDialog();
                        break;

                    case 10:
                        // Opens a mail composer through ShareUtility, with a subject built from
                        // the app name and an empty body.
                        new ShareUtility( MoreActivity.this )
                                .sendByMail( String.format( "[Android] [%s] - Suggestion",
                                                getResources().getString( R.string.app_name ) ),
                                        "", getString( R.string.mail ) );
                        break;

                    case 11:
                        rateApp();
                        break;

                    case 12:
                        share();
                        break;

                    case 13:
                        openWebPage( getString( R.string.url_home ) );
                        break;

                    case 15:
                        openAppInStore( "com.example.android.app30dayall" );
                        break;
                    case 16:
                        openAppInStore( "com.example.android.app30dayab" );
                        break;
                    case 17:
                        openAppInStore( "com.example.android.app30daypushup" );
                        break;
                    case 18:
                        openAppInStore( "com.example.android.app30daysquat" );
                        break;
                    case 19:
                        openAppInStore( "com.example.android.pregnancy" );
                        break;

                    case 20:
                        openDeveloperPage();
                        break;

                    // Position 8 is a heading and has already returned above.
                    case 8:
                    default:
                        showAboutDialog();
                        break;
                }
            }
        } );

        this.initBottomControl();
    }

    /**
     * Each tab button replaces this screen with a sibling. It starts the target, plays the slide
     * transition and finishes this activity so the tab is not left on the back stack.
     */
    private void initBottomControl() {
        this.challengesButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // 1000 ms debounce, shared through myApplication.mLastClickTime across all tab buttons. A
                // second tap within a second of any tab tap is ignored.
                if ( SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000 )
                    return;
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = new Intent( MoreActivity.this, ChallengesActivity.class );
                startActivity( i );
                // overridePendingTransition is called right after startActivity so that it
                // replaces the default animation for this switch.
                overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
                finish();
            }
        } );

        this.exerciseButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Same shared one-second guard as the challenges tab.
                if ( SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000 )
                    return;
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = new Intent( MoreActivity.this, ExcercisesActivity.class );
                startActivity( i );
                overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
                finish();
            }
        } );


        this.alarmButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if ( SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000 )
                    return;
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = new Intent( MoreActivity.this, AlarmActivity.class );
                startActivity( i );
                overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
                finish();
            }
        } );

        this.inforButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                if ( SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000 )
                    return;
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = new Intent( MoreActivity.this, InforActivity.class );
                startActivity( i );
                overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
                finish();
            }
        } );
    }

    /**
     * Built once in initUI and reused. setCancelable(false) blocks Back and outside taps, so the
     * cancel listener below only runs if cancel() is called on the dialog.
     */
    private void initProgressDialog() {
        dialogProgress = new Dialog( this, R.style.FullHeightDialog );
        dialogProgress.setCanceledOnTouchOutside( false );
        dialogProgress.setCancelable( false );
        dialogProgress.setOnCancelListener( new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel( DialogInterface dialog ) {
                onBackPressed();
            }
        } );

        dialogProgress.setContentView( R.layout.layout_dialog_progress );
        // A transparent window background and a full-width, wrap-height window let the layout's
        // own shape show.
        dialogProgress.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        dialogProgress.getWindow().setLayout( LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT );

        TextView dialogTxt = (TextView) dialogProgress.findViewById( R.id.dialogTxt );
        FontUtility.setFonts( this, FontUtility.MYRIADPRO_REGULAR, dialogTxt );
    }

    private void initFont() {
        // set title font
        FontUtility.setFonts( this, FontUtility.UTM_PENUMBRA, titleLabel );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Pass on the activity result to the helper for handling
        if ( null == billingHelper )
            return;

        // handleActivityResult returns true when the result belongs to the purchase flow started
        // with request code 10001; any other result falls through to the normal handling.
        if ( !billingHelper.handleActivityResult( requestCode, resultCode, data ) ) {
            // not handled by the billing helper
            super.onActivityResult( requestCode, resultCode, data );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAds();
    }

    @Override
    public void onBackPressed() {
        // Back is routed to handleBackPressed instead of the default finish; the progress dialog's
        // cancel listener also goes through here.
        handleBackPressed();
    }

    private void openWebPage( String url ) {
        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
        startActivity( intent );
    }

    private void share() {
        Intent intent = new Intent();
        intent.setAction( Intent.ACTION_SEND );
        intent.setType( "text/plain" );
        intent.putExtra( Intent.EXTRA_TEXT, getString( R.string.content_share ) );
        intent.putExtra( Intent.EXTRA_SUBJECT, getString( R.string.app_name ) );

        // The chooser lets the user pick any app that accepts plain-text sends, with the app name
        // as subject.
        startActivity( Intent.createChooser( intent, "Share via" ) );
    }

    protected void openDeveloperPage() {
        String id = getString( R.string.author );
        try {
            // Tries the store app's market scheme first. When no installed app handles it,
            // startActivity throws ActivityNotFoundException and the same publisher search opens
            // as a web URL.
            marketIntent = new Intent( Intent.ACTION_VIEW );
            marketIntent.setData( Uri.parse( "market://search?q=pub:" + id + "&c=apps" ) );
            startActivity( marketIntent );
        } catch ( ActivityNotFoundException anfe ) {
            startActivity( new Intent( Intent.ACTION_VIEW,
                    Uri.parse( "https://play.google.com/store/search?q=pub:" + id + "&c=apps" ) ) );
        }
    }

    protected void rateApp() {
        try {
            Intent intent = new Intent( Intent.ACTION_VIEW );
            // Same store-first, web-fallback pattern, pointing at this app's own package.
            intent.setData( Uri.parse( "market://details?id=" + this.getPackageName() ) );
            startActivity( intent );
        } catch ( ActivityNotFoundException anfe ) {
            startActivity( new Intent( Intent.ACTION_VIEW,
                    Uri.parse( "https://play.google.com/store/apps/details?id=" + this.getPackageName() ) ) );
        }
    }

    /**
     * Close is the only way out, since the dialog ignores Back and outside taps. The title and
     * content views keep whatever text the layout gives them.
     */
    protected void showAboutDialog() {
        final Dialog dialog = new Dialog( this, R.style.FullHeightDialog );
        dialog.setCanceledOnTouchOutside( false );
        dialog.setCancelable( false );

        dialog.setContentView( R.layout.layout_dialog_title_content );
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        dialog.getWindow().setLayout( LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT );

        TextView txtTitle = (TextView) dialog.findViewById( R.id.dialogTitle );
        TextView txtContent = (TextView) dialog.findViewById( R.id.dialogContent );
        TextView btnClose = (TextView) dialog.findViewById( R.id.dialogBtnClose );

        FontUtility.setFonts( this, FontUtility.MYRIADPRO_REGULAR, txtTitle );
        FontUtility.setFonts( this, FontUtility.MYRIADPRO_REGULAR, txtContent );
        FontUtility.setFonts( this, FontUtility.MYRIADPRO_REGULAR, btnClose );

        btnClose.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                dialog.dismiss();
            }
        } );

        dialog.show();
    }

    /**
     * Offers buy, restore or close; each button dismisses the dialog after starting its action.
     */
    protected void showRemoveAdsDialog() {
        final Dialog dialog = new Dialog( this, R.style.FullHeightDialog );
        dialog.setCanceledOnTouchOutside( false );
        dialog.setCancelable( false );

        dialog.setContentView( R.layout.layout_dialog_remove_ads );
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        dialog.getWindow().setLayout( LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT );
        dialog.getWindow().setLayout( LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT );

        // set fonts
        FontUtility.setFonts( this, FontUtility.MYRIADPRO_REGULAR,
                (TextView) dialog.findViewById( R.id.dialogTitle ) );
        FontUtility.setFonts( this, FontUtility.MYRIADPRO_REGULAR,
                (TextView) dialog.findViewById( R.id.dialogExplain ) );
        TextView txtExplain = (TextView) dialog.findViewById( R.id.dialogExplain );
        txtExplain.setText( "Do you want to buy FULL VERSION to remove advertising, popup and get the full functions?" );
        FontUtility.setFonts( this, FontUtility.MYRIADPRO_REGULAR,
                (TextView) dialog.findViewById( R.id.dialogBtnPurchase ) );
        FontUtility.setFonts( this, FontUtility.MYRIADPRO_REGULAR,
                (TextView) dialog.findViewById( R.id.dialogBtnRestorePurchase ) );
        FontUtility.setFonts( this, FontUtility.MYRIADPRO_REGULAR,
                (TextView) dialog.findViewById( R.id.dialogBtnClose ) );

        // set click event
        dialog.findViewById( R.id.dialogBtnPurchase ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // The purchase starts before the dismiss; the progress dialog opened by
                // onUpgradeApp stays up until purchaseListener closes it.
                onUpgradeApp();
                dialog.dismiss();
            }
        } );

        dialog.findViewById( R.id.dialogBtnRestorePurchase ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                try {
                    // Restore runs the same inventory query as the purchase-update broadcast, and
                    // its outcome arrives in inventoryListener. IabHelper allows only one
                    // asynchronous operation at a time and throws when another is running.
                    billingHelper.queryInventoryAsync( inventoryListener );
                } catch ( IabHelper.IabAsyncInProgressException e ) {
                    showMessageDialog( getString( R.string.app_name ),
                            "Error querying inventory. Another async operation in progress." );
                }
                dialog.dismiss();
            }
        } );

        dialog.findViewById( R.id.dialogBtnClose ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                dialog.dismiss();
            }
        } );

        dialog.show();
    }

    public void onUpgradeApp() {
        // Shown first, so the screen stays blocked until purchaseListener or the catch below
        // dismisses it.
        dialogProgress.show();
        final String payload = developerPayload;

        try {
            // 10001 is the request code the helper later matches in onActivityResult. The payload
            // is echoed back on the Purchase for isPurchaseValid.
            billingHelper.launchPurchaseFlow( this, itemSku, 10001,
                    purchaseListener, payload );
        } catch ( IabHelper.IabAsyncInProgressException e ) {
            showMessageDialog( getString( R.string.app_name ),
                    "Error launching purchase flow. Another async operation in progress." );
            dialogProgress.dismiss();
        }
    }

    /**
     * Accepts a purchase only if its developer payload equals the one loaded in onCreate; a null
     * payload on the purchase gives false rather than an exception.
     */
    boolean isPurchaseValid( Purchase purchase ) {
        return developerPayload.equals( purchase.getDeveloperPayload() );
    }

    /**
     * Checks run in order: helper still alive, result succeeded, payload matches, SKU matches. On
     * success the premium flag is saved and a new adapter is set, so getView re-reads the flag and
     * hides the Remove Ads row.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished( IabResult result, Purchase purchase ) {
            if ( null == billingHelper )
                return;

            if ( result.isFailure() ) {
                showMessageDialog( "Purchase", "Purchase fail. " + result );
                dialogProgress.dismiss();
                return;
            }

            if ( !isPurchaseValid( purchase ) ) {
                showMessageDialog( getString( R.string.app_name ),
                        "Error purchasing. Authenticity verification failed." );
                dialogProgress.dismiss();
                return;
            }

            if ( purchase.getSku().equals( itemSku ) ) {
                showMessageDialog( "Purchase", "Purchase successfully!" );
                MySharedPreferences.getInstance( MoreActivity.this ).putPremium();
                dialogProgress.dismiss();

                listView.setAdapter( new SimpleAdapter( MoreActivity.this,
                        android.R.layout.simple_list_item_1 ) );
            }
        }
    };

    /**
     * Called by IabBroadcastReceiver when purchases change; re-queries inventory so that a
     * purchase made elsewhere is picked up.
     */
    @Override
    public void receivedBroadcast() {
        try {
            billingHelper.queryInventoryAsync( inventoryListener );
        } catch ( IabHelper.IabAsyncInProgressException e ) {
            showMessageDialog( getString( R.string.app_name ),
                    "Error querying inventory. Another async operation in progress." );
        }
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished( IabResult result, Inventory inventory ) {
            if ( null == billingHelper )
                return;

            if ( result.isFailure() ) {
                showMessageDialog( "Restore Purchase", "Restore the purchase info fail" );
                return;
            }

            // Looks up only the remove-ads SKU; purchases of other items are ignored.
            Purchase purchaseInfor = inventory.getPurchase( itemSku );
            // A purchase whose payload does not match counts as not owned, and the premium flag is
            // left as it was.
            purchased = ( purchaseInfor != null && isPurchaseValid( purchaseInfor ) );

            if ( purchased ) {
                MySharedPreferences.getInstance( MoreActivity.this ).putPremium();
                showMessageDialog( "Restore Purchase", "Restore the purchase info successfully" );

                listView.setAdapter( new SimpleAdapter( MoreActivity.this,
                        android.R.layout.simple_list_item_1 ) );
            }

            // Dismissed both when the item is owned and when it is not; the failure path above
            // returns without this call.
            dialogProgress.dismiss();
        }
    };

    /**
     * Opens a package's store page, with the same ActivityNotFoundException fallback to the web
     * URL as rateApp.
     */
    protected void openAppInStore( String app ) {
        try {
            Intent intent = new Intent( Intent.ACTION_VIEW );
            intent.setData( Uri.parse( "market://details?id=" + app ) );
            startActivity( intent );
        } catch ( ActivityNotFoundException anfe ) {
            startActivity( new Intent( Intent.ACTION_VIEW,
                    Uri.parse( "https://play.google.com/store/apps/details?id=" + app ) ) );
        }
    }

    /**
     * Shows the title-content layout with the given texts and an OK button. Unlike the about
     * dialog it does not call setCancelable(false), so Back can dismiss it.
     */
    @Override
    void showMessageDialog( String title, String message ) {
        final Dialog dialog = new Dialog( this, R.style.FullHeightDialog );
        dialog.setCanceledOnTouchOutside( false );

        dialog.setContentView( R.layout.layout_dialog_title_content );
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        dialog.getWindow().setLayout( LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT );

        TextView txtTitle = (TextView) dialog.findViewById( R.id.dialogTitle );
        TextView txtContent = (TextView) dialog.findViewById( R.id.dialogContent );
        TextView txtClose = (TextView) dialog.findViewById( R.id.dialogBtnClose );

        txtTitle.setText( title );
        txtContent.setText( message );
        txtClose.setText( "OK" );

        FontUtility.setFonts( this, FontUtility.MYRIADPRO_REGULAR, txtTitle );
        FontUtility.setFonts( this, FontUtility.MYRIADPRO_REGULAR, txtContent );
        FontUtility.setFonts( this, FontUtility.MYRIADPRO_REGULAR, txtClose );

        txtClose.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                dialog.dismiss();
            }
        } );

        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when billing setup failed or had not finished, in which case nothing was
        // registered.
        if ( billingReceiver != null ) {
            unregisterReceiver( billingReceiver );
        }

        if ( null != billingHelper ) {
            // disposeWhenFinished lets an operation still in progress complete before the helper
            // is released. Nulling the field makes every pending listener return at its first
            // check.
            billingHelper.disposeWhenFinished();
            billingHelper = null;
        }
    }
}
