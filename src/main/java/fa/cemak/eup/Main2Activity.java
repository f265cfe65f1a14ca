/*
 * Main screen with a navigation drawer. onCreate sets up the toolbar, adds a NotifyFragment to the
 * frame container and looks up each drawer row, and every row click goes through onClick to
 * handleNavClick, which switches on the clicked view's id. Each case opens another screen of the
 * app, shares or rates the app, or opens a link read from AppPrefs, and most cases end by closing
 * the drawer. Two rows are shown or hidden at startup from AppPrefs flags. The back key is handled
 * in onKeyDown, which pops fragments, closes an open drawer, or falls through to onBackPressed's
 * exit confirmation.
 */
package fa.cemak.eup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import fa.cemak.eup.net.AppPrefs;
import fa.cemak.eup.net.NetworkChecker;

public class Main2Activity extends AppCompatActivity implements View.OnClickListener {

    private DrawerLayout drawer;
    private TextView homeText, taskText, shareText, rateText, privacyText, moreText, paymentText, historyText, subscribeText,
            telegramText, myteamText;
    private LinearLayout  homeRow, taskRow, shareRow, rateRow, privacyRow, moreRow, paymentRow, historyRow, subscribeRow,
            telegramRow, myteamRow;
    private ImageView taskIcon, shareIcon, rateIcon, privacyIcon, moreIcon, paymentIcon, historyIcon, subscribeIcon,
            telegramIcon, homeIcon, myteamIcon;
    /**
     * Read from AppPrefs in onCreate and used only in the share text.
     */
    private String appLabel;
    AppPrefs prefs;
    NetworkChecker network;
    Context context;

    /**
     * Returns true when the package manager knows the given package name; NameNotFoundException is
     * the only case mapped to false.
     */
    public static boolean isPackageInstalled(Context context,String packagename) {
        try {
            context.getApplicationContext().getPackageManager().getApplicationInfo(packagename,0);
            return true;
        }catch(PackageManager.NameNotFoundException e){
            return false;
        }
    }
    /**
     * The id is that of the clicked drawer row, and it matches the R.id.nav_* constants because
     * onCreate found the rows with those same ids.
     */
    private void handleNavClick(int id){

        // Handle navigation view item clicks here.
        switch (id) {
            case R.id.nav_home: {

                FragmentManager fragmentManager= getSupportFragmentManager();
                FragmentTransaction trans= fragmentManager.beginTransaction();

                // This adds rather than replaces: each tap puts one more NotifyFragment into the
                // frame under the tag "hello", and the transaction is not put on the back stack.
                trans.add(R.id.frame, new NotifyFragment(), "hello");
                trans.commit();

                break;
            }
            case R.id.nav_task: {

                startActivity(new Intent(context, ApplyMakeup.class));
                break;
            }

            case R.id.nav_share: {
                Intent form_share = new Intent();
                form_share.setAction(Intent.ACTION_SEND);
                // The share text is the app label followed by a store link built from this package
                // name.
                form_share.putExtra(Intent.EXTRA_TEXT, "Install this app  " + appLabel + "  http://play.google.com/store/apps/details?id="
                        + this.getPackageName());
                form_share.setType("text/plain");
                startActivity(Intent.createChooser(form_share, "share"));

                break;

            }

            case R.id.nav_rate: {
                // The market scheme is tried first; if no app handles it, the same page is opened
                // over http instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                }
                break;

            }

            case R.id.nav_privcy: {

                // The privacy URL comes from AppPrefs; if no app can handle it, a toast is shown
                // instead of crashing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(prefs.getPrivacy())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No app can open this link", Toast.LENGTH_LONG).show();
                }

                break;

            }

            case R.id.nav_history: {

                startActivity(new Intent(context, DrawRhac.class));

                break;
            }

            case R.id.nav_payment: {

                startActivity(new Intent(context, DrawRqac.class));
                break;
            }
            case R.id.nav_more: {
                startActivity(new Intent(context, MoreMakeupac.class));
                break;

            }
            case R.id.nav_myteam: {
                startActivity(new Intent(context,DrawTmac.class));
                break;
            }

            case R.id.nav_subscribe: {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(prefs.getSubscribeLink())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No app can open this link", Toast.LENGTH_LONG).show();
                }

                break;

            }
            case R.id.nav_telegram: {
                // Depending on whether the package is installed, this either opens the link stored
                // in AppPrefs or opens that package's store page.
                if (isPackageInstalled(context,"org.telegram.messenger"))
                {
                    // the drawer stays open when the installed app is opened
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(prefs.getLink())));
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "No app can open this link", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                else
                {
                    try
                    {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=org.telegram.messenger")));
                    }
                    catch
                            (ActivityNotFoundException e) {
                        Toast.makeText(context, "No app can open this link", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }

        }

        // Every case that ends in break reaches this line; only the installed-app branch above
        // returns before it.
        drawer.closeDrawers();

    }

    @Override
    public void onClick(View view) {
        // All drawer rows share this listener, so dispatch depends only on the view id.
        handleNavClick(view.getId());
    }

    /**
     * Relies on setSupportActionBar having already run in onCreate, since the action bar is used
     * directly without a check.
     */
    public void setActionTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Kept in a field so handleNavClick can close the drawer later.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Must be set before handleNavClick or onBackPressed run, because both build intents,
        // toasts or dialogs from it.
        context=this;
        FragmentManager fragmentManager= getSupportFragmentManager();
        FragmentTransaction trans= fragmentManager.beginTransaction();

        // Initial content: the same fragment and tag that the home row adds.
        trans.add(R.id.frame, new NotifyFragment(), "hello");
        trans.commit();

        // AppPrefs has to exist before appLabel and the visibility flags below are read.
        prefs=new AppPrefs(context);
        network=new NetworkChecker(context);

        appLabel = prefs.getAppLabel();



        homeRow = (LinearLayout) findViewById(R.id.nav_home);

        taskRow = (LinearLayout) findViewById(R.id.nav_task);
        shareRow = (LinearLayout) findViewById(R.id.nav_share);
        rateRow = (LinearLayout) findViewById(R.id.nav_rate);
        moreRow = (LinearLayout) findViewById(R.id.nav_more);
        privacyRow = (LinearLayout) findViewById(R.id.nav_privcy);
        paymentRow = (LinearLayout) findViewById(R.id.nav_payment);
        historyRow = (LinearLayout) findViewById(R.id.nav_history);
        subscribeRow = (LinearLayout) findViewById(R.id.nav_subscribe);
        telegramRow = (LinearLayout) findViewById(R.id.nav_telegram);
        myteamRow=(LinearLayout)findViewById(R.id.nav_myteam);

        telegramIcon = (ImageView) findViewById(R.id.imgtelegram);
        homeIcon = (ImageView) findViewById(R.id.imghome);
        taskIcon = (ImageView) findViewById(R.id.imgtask);
        shareIcon = (ImageView) findViewById(R.id.imgshare);
        rateIcon = (ImageView) findViewById(R.id.imgrate);

        moreIcon = (ImageView) findViewById(R.id.imhmore);
        privacyIcon = (ImageView) findViewById(R.id.imgprivcy);
        paymentIcon = (ImageView) findViewById(R.id.imgpayment);
        historyIcon = (ImageView) findViewById(R.id.imghistory);
        subscribeIcon = (ImageView) findViewById(R.id.imgsubscribe);

        myteamIcon=(ImageView)findViewById(R.id.imgmyteam);

        homeText = (TextView) findViewById(R.id.txthome);

        taskText = (TextView) findViewById(R.id.txttask);
        shareText = (TextView) findViewById(R.id.txtshare);
        rateText = (TextView) findViewById(R.id.txtrateus);
        privacyText = (TextView) findViewById(R.id.txtprivcy);
        moreText = (TextView) findViewById(R.id.txtmore);
        paymentText = (TextView) findViewById(R.id.txtpayment);
        historyText = (TextView) findViewById(R.id.txthistory);
        subscribeText = (TextView) findViewById(R.id.txtsubscribe);
        telegramText = (TextView) findViewById(R.id.txttelegram);
        myteamText=(TextView)findViewById(R.id.txtmyteam);

        // Every row uses this activity as its listener, and handleNavClick tells the rows apart by
        // id.
        homeRow.setOnClickListener(this);

        taskRow.setOnClickListener(this);
        rateRow.setOnClickListener(this);
        shareRow.setOnClickListener(this);
        privacyRow.setOnClickListener(this);
        moreRow.setOnClickListener(this);
        paymentRow.setOnClickListener(this);
        historyRow.setOnClickListener(this);
        subscribeRow.setOnClickListener(this);
        telegramRow.setOnClickListener(this);
        myteamRow.setOnClickListener(this);


        // A flag of "0" shows the row together with its icon and text; any other value hides all
        // three with GONE, so they take no space.
        if (prefs.getHideLink().equalsIgnoreCase("0")) {
            telegramRow.setVisibility(View.VISIBLE);
            telegramIcon.setVisibility(View.VISIBLE);
           telegramText.setVisibility(View.VISIBLE);
        } else {
            telegramRow.setVisibility(View.GONE);
            telegramIcon.setVisibility(View.GONE);
            telegramText.setVisibility(View.GONE);
        }

        // subscribe

        if (prefs.getHideSubscribeLink().equalsIgnoreCase("0")) {
            subscribeRow.setVisibility(View.VISIBLE);
            subscribeIcon.setVisibility(View.VISIBLE);
            subscribeText.setVisibility(View.VISIBLE);
        } else {
            subscribeRow.setVisibility(View.GONE);
            subscribeIcon.setVisibility(View.GONE);
            subscribeText.setVisibility(View.GONE);
        }



        // This local finds the same drawer_layout as the field. The toggle ties the toolbar's
        // drawer button to it, and syncState matches the button to the drawer's current open or
        // closed state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
    }
    /**
     * Always asks before leaving: Yes finishes the activity and No only cancels the dialog.
     * Because the dialog is not cancelable, tapping outside it or pressing back does not dismiss
     * it.
     */
    public void onBackPressed() {


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);

        // set title
        alertDialogBuilder.setTitle(getResources().getString(R.string.app_name))
                .setIcon(R.drawable.logo)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();



    }

    /**
     * Acts only on the back key and always returns false, which reports the key as not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        FragmentManager fragmentManager= getSupportFragmentManager();
        if (keyCode == KeyEvent.KEYCODE_BACK) {






            // Fragments are looked up by the tags "home" and "next", and one tagged "next" is
            // checked before "home".
            Fragment fragment = fragmentManager.findFragmentByTag("home");
            Fragment myfragment = fragmentManager
                    .findFragmentByTag("next");
            try {

                // Whether or not the "next" fragment is visible, one back-stack entry is popped.
                if (myfragment != null) {
                    if (myfragment.isVisible()) {

                        fragmentManager.popBackStack();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.commit();



                    } else {



                        fragmentManager.popBackStack();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.commit();

                    }
                } else if (fragment != null) {
                    // When the "home" fragment is visible, an open drawer is closed first, and
                    // only a closed drawer leads to popping the back stack. If "home" exists but
                    // is hidden, nothing happens.
                    if (fragment.isVisible()) {
                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


                        if (drawer.isDrawerOpen(Gravity.START)) {
                            drawer.closeDrawer(Gravity.START);

                        } else {

                            fragmentManager.popBackStack();
                            FragmentTransaction ft = fragmentManager.beginTransaction();
                            ft.commit();
                        }

                    }
                } else {
                    // With neither tagged fragment present, an open drawer is closed; otherwise
                    // the exit dialog from onBackPressed is shown.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


                    if (drawer.isDrawerOpen(Gravity.START)) {
                        drawer.closeDrawer(Gravity.START);

                    } else {

                        onBackPressed();
                    }

                }

            } catch (Exception e) {
                // Any exception from these steps is printed, and the key is still reported as not
                // consumed.
                e.printStackTrace();
            }

        }






        return false;



    }
}
