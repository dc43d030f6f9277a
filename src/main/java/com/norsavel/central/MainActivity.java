/*
 * Hosts the app's main screen: a toolbar, a side drawer, a bottom tab bar and one content area,
 * where fragments are swapped for home, provider search, attention orders, appointments,
 * promotions and account screens. Startup loads the cached contract list into setContracts, which
 * either opens the contract picker or passes one contract to setSelectedContract. That method
 * caches the choice, applies a plan theme, rebuilds the visible screen and starts a notifications
 * request whose result completed hands to the registered listeners. Back presses, toolbar
 * navigation clicks and tab selections all route through goBack and the fragment back stack. Most
 * tabs and drawer items do nothing useful until currentContract is set.
 */
package com.norsavel.central;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.belnono.libcore.util.StringUtils;
import com.norsavel.central.appointment.AppointmentDrRecommendedFragment;
import com.norsavel.central.appointment.AppointmentFragment;
import com.norsavel.central.appointment.AppointmentHistoryFragment;
import com.norsavel.central.chat.ChatActivity;
import com.norsavel.central.enrollment.EnrollmentStepOneActivity;
import com.norsavel.central.home.ContractsFragment;
import com.norsavel.central.home.DrSaludFragment;
import com.norsavel.central.home.HomeFragment;
import com.norsavel.central.home.MyPlanHomeFragment;
import com.norsavel.central.home.MyProfileFragment;
import com.norsavel.central.home.deducible.DeducibleFragment;
import com.norsavel.central.more.AboutFragment;
import com.norsavel.central.more.ChangePasswordFragment;
import com.norsavel.central.more.ContactUsFragment;
import com.norsavel.central.more.FavoritesFragment;
import com.norsavel.central.more.MoreFragment;
import com.norsavel.central.more.MyAccountFragment;
import com.norsavel.central.more.MyCardFragment;
import com.norsavel.central.more.MyPlanFragment;
import com.norsavel.central.more.NotificationsFragment;
import com.norsavel.central.more.QualificationAppFragment;
import com.norsavel.central.more.VitalityFragment;
import com.norsavel.central.more.promotions.PromotionDetailFragment;
import com.norsavel.central.more.promotions.PromotionsFragment;
import com.norsavel.central.more.tutorial.VideosActivity;
import com.norsavel.central.oda.ODADetailFragment;
import com.norsavel.central.oda.ODAFragment;
import com.norsavel.central.oda.OdaFragmentList;
import com.norsavel.central.providers.FilterFragment;
import com.norsavel.central.providers.ProviderTypeFragment;
import com.norsavel.central.providers.SearchResultFragment;
import com.norsavel.central.providers.SearchResultMapFragment;
import com.norsavel.central.providers.doctors.BeneficiariesFragment;
import com.norsavel.central.providers.doctors.DoctorDetailFragment;
import com.norsavel.central.providers.veris.AgendaFragment;
import com.norsavel.central.providers.veris.AppointmentResultFragment;
import com.norsavel.central.refunds.RefundFragment;
import com.norsavel.central.service.CatalogsIntentService;
import com.norsavel.central.service.NotificationsRegisterService;
import com.norsavel.central.util.AnalyticsEvent;
import com.norsavel.central.util.AnalyticsUtil;
import com.norsavel.central.util.CacheManager;
import com.norsavel.central.util.Common;
import com.norsavel.central.util.DialogUtil;
import com.norsavel.central.util.FragmentUtil;
import com.norsavel.central.ws.OnServiceEventListener;
import com.norsavel.central.ws.OperationResult;
import com.norsavel.central.ws.ServiceBaseRest;
import com.norsavel.central.ws.ServiceResponse;
import com.norsavel.central.ws.auth.response.AuthRestResponse;
import com.norsavel.central.ws.contracts.response.ArrayOfContrato;
import com.norsavel.central.ws.contracts.response.Contrato;
import com.norsavel.central.ws.notifications.NotificationsRestService;
import com.norsavel.central.ws.notifications.request.NotificationRequest;
import com.norsavel.central.ws.notifications.response.GetNotificationsResponse;

import java.util.ArrayList;

/**
 * Implements the service callback used for the notifications request, and handles drawer item
 * selection and toolbar navigation-icon clicks itself.
 */
public class MainActivity extends NotificationBaseActivity implements OnServiceEventListener, NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Bottom tab bar, filled from R.menu.navigation in onCreate; tab positions 0 to 3 map to the
     * cases in mOnTabSelectedListener.
     */
    private AHBottomNavigation navigation;

    public NavigationView navigationView;
    public DrawerLayout drawer;
    public Toolbar toolbar;

    public static final String EXTRA_NEED_ENROLLMENT = "extra_need_enrollment";
    public static final String EXTRA_ID_REGISTER = "extra_id_register";
    public static final String EXTRA_NUMBER_CONTRACT = "extra_number_contract";
    /**
     * Static, so these values outlive this instance and are shared by every MainActivity; they are
     * assigned only in onCreate from the launch extras.
     */
    private static String idRegister, numberValidateContract;
    private static String numberContract;
    private static String typeDocument;
    private static boolean need_enrollment;
    private Contrato currentContract; // Key: preference-selected-contract Type: Integer
    /**
     * Notifications request in flight, or null. setSelectedContract starts a new request only
     * while this is null, and completed resets it, so repeated contract selections never stack
     * requests.
     */
    private AsyncTask task;
    /**
     * Contract list after the login data is merged in by setContracts; onCreateOptionsMenu uses
     * its size to choose between the change-contract menu and the chat menu on the home screen.
     */
    private ArrayOfContrato contracts;
    /**
     * Flag that other screens set through setGoback; goBack always clears it.
     */
    private boolean isGoback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Extras are read only when the intent carries a bundle; if it does but lacks the
        // enrollment key, need_enrollment falls back to true.
        if (getIntent().getExtras() != null) {
            need_enrollment = getIntent().getBooleanExtra(EXTRA_NEED_ENROLLMENT, true);
            idRegister = getIntent().getStringExtra(EXTRA_ID_REGISTER);
            numberContract = getIntent().getStringExtra(EXTRA_NUMBER_CONTRACT);
        }

        navigationView = findViewById(R.id.nav_view);
        toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.container);
        navigation = findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        // Locked closed so swiping cannot open the drawer; onClick opens it from the toolbar
        // navigation icon instead.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu_black_24dp);
        // This activity's onClick handles the navigation icon, which acts as back while the back
        // stack has entries and as the drawer button otherwise.
        toolbar.setNavigationOnClickListener(this);

        AHBottomNavigationAdapter navigationAdapter = new AHBottomNavigationAdapter(this, R.menu.navigation);
        navigationAdapter.setupWithBottomNavigation(navigation);
        navigation.setAccentColor(Color.parseColor("#7859B0"));
        navigation.setNotificationBackgroundColor(Color.parseColor("#0C98D6"));
        // Tab and toolbar use the same accent colour as toolbarColorBack, so colour changes made
        // elsewhere are reset on the next tab switch.
        navigation.setOnTabSelectedListener(mOnTabSelectedListener);

        // Runs the contract selection flow at once from the cached list; with nothing cached,
        // setContracts receives null and shows the contract picker.
        setContracts(CacheManager.getInstance(this).getPreference("preference-contract", ArrayOfContrato.class));
        // The daily catalog cache, read by the filters and the promotion details.
        CatalogsIntentService.startActionFetchCatalogs(this);

        // The launch intent is passed to the notification handling inherited from
        // NotificationBaseActivity.
        handleNotification(getIntent());
    }

    /**
     * Swaps the content area to the tab's screen without adding to the back stack. Returns false
     * when no contract is selected yet or when the position is outside 0 to 3, so tabs do nothing
     * until setContracts or setSelectedContract has chosen a contract.
     */
    private AHBottomNavigation.OnTabSelectedListener mOnTabSelectedListener = new AHBottomNavigation.OnTabSelectedListener() {
        @Override
        public boolean onTabSelected(int position, boolean wasSelected) {
            if (currentContract != null) {
                // Trims the fragment back stack before the swap, so back from a tab screen does
                // not return to screens opened from the previous tab.
                FragmentUtil.cleanFragmentStackNumberEntry(getSupportFragmentManager(), 1);
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
                showNavigation(true);
                toolbar.setBackground(new ColorDrawable(Color.parseColor("#7859B0")));
                navigation.setVisibility(View.VISIBLE);
                switch (position) {
                    case 0:
                        getSupportFragmentManager().beginTransaction().replace(R.id.content, DrSaludFragment.newInstance()).commit();
                        return true;
                    case 1:
                        getSupportFragmentManager().beginTransaction().replace(R.id.content, ProviderTypeFragment.newInstance()).commit();
                        return true;
                    case 2:
                        getSupportFragmentManager().beginTransaction().replace(R.id.content, OdaFragmentList.newInstance()).commit();
                        return true;
                    case 3:
                        getSupportFragmentManager().beginTransaction().replace(R.id.content, AppointmentFragment.newInstance()).commit();
                        return true;
                }
            }
            return false;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Looks in the activity's root content view first and falls back to the R.id.content
        // container, the same lookup order onBackPressed uses.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null)
            fragment = getSupportFragmentManager().findFragmentById(R.id.content);

        try {
            // Screens without their own menu show none, except those that keep the info menu
            int menuRes = -1;
            // Each branch sets the title and, for some screens, a menu. A screen type with no
            // branch keeps whatever title the previous screen set. For example,
            // SearchResultMapFragment inflates its menu but keeps the title set for the result
            // list.
            if (fragment instanceof HomeFragment) {
                // The home screen offers contract switching only when there is more than one
                // contract; with one or none it shows the chat menu instead.
                if (contracts != null && contracts.size() > 1)
                    menuRes = R.menu.menu_home;
                else
                    menuRes = R.menu.menu_chat;

                getSupportActionBar().setTitle(R.string.title_home);

            } else if (fragment instanceof ProviderTypeFragment) {
                getSupportActionBar().setTitle(R.string.title_guide_doctor);
            }
            else if (fragment instanceof ContractsFragment) {
                getSupportActionBar().setTitle(R.string.my_contracts);

            } else if (fragment instanceof ODAFragment) {
                getSupportActionBar().setTitle(R.string.title_attention_orders);

            } else if (fragment instanceof OdaFragmentList) {
                getSupportActionBar().setTitle(R.string.title_odas);

            } else if (fragment instanceof RefundFragment) {
                getSupportActionBar().setTitle(R.string.title_refunds);

            } else if (fragment instanceof MoreFragment) {
                getSupportActionBar().setTitle(R.string.title_more);

            } else if (fragment instanceof SearchResultFragment) {
                menuRes = R.menu.menu_search_result_map;
                getSupportActionBar().setTitle(R.string.results);

            } else if (fragment instanceof SearchResultMapFragment) {
                menuRes = R.menu.menu_search_result_list;

            } else if (fragment instanceof ODADetailFragment) {
                menuRes = R.menu.menu_oda_share;
                getSupportActionBar().setTitle(R.string.oda_detail);

            } else if (fragment instanceof BeneficiariesFragment) {
                getSupportActionBar().setTitle(R.string.patient);

            } else if (fragment instanceof DoctorDetailFragment) {
                menuRes = R.menu.menu_favorite;
                getSupportActionBar().setTitle(R.string.doctor_detail);

            } else if (fragment instanceof FavoritesFragment) {
                getSupportActionBar().setTitle(R.string.favorites);

            } else if (fragment instanceof MyPlanFragment) {
                getSupportActionBar().setTitle(R.string.my_coverage_plan);

            } else if (fragment instanceof MyCardFragment) {
                getSupportActionBar().setTitle(R.string.my_card);

            } else if (fragment instanceof MyAccountFragment) {
                getSupportActionBar().setTitle(R.string.my_account);

            } else if (fragment instanceof ChangePasswordFragment) {
                getSupportActionBar().setTitle(R.string.change_password);

            } else if (fragment instanceof ContactUsFragment) {
                getSupportActionBar().setTitle(R.string.contact_us);

            } else if (fragment instanceof AboutFragment) {
                getSupportActionBar().setTitle(R.string.about);

            } else if (fragment instanceof AgendaFragment) {
                getSupportActionBar().setTitle(R.string.title_appointment_schedule);

            } else if (fragment instanceof PromotionsFragment) {
                getSupportActionBar().setTitle(R.string.title_promotions);
                menuRes = R.menu.menu_promotion;

            } else if (fragment instanceof PromotionDetailFragment) {
                getSupportActionBar().setTitle(R.string.title_promotions);
                menuRes = R.menu.menu_promotion;

            } else if (fragment instanceof NotificationsFragment) {
                getSupportActionBar().setTitle(R.string.notifications);

            } else if (fragment instanceof MyProfileFragment) {
                getSupportActionBar().setTitle(R.string.my_benefits);

            } else if (fragment instanceof MyPlanHomeFragment) {
                getSupportActionBar().setTitle(R.string.title_my_plan);

            } else if (fragment instanceof DeducibleFragment) {
                getSupportActionBar().setTitle(R.string.title_deducible);
                menuRes = R.menu.menu_info;

            } else if (fragment instanceof DrSaludFragment) {
                getSupportActionBar().setTitle(R.string.title_dr_salud);

            } else if (fragment instanceof AppointmentFragment) {
                getSupportActionBar().setTitle(R.string.title_appointment);

            } else if (fragment instanceof AppointmentResultFragment) {
                getSupportActionBar().setTitle(R.string.detail_appointment);

            } else if (fragment instanceof AppointmentDrRecommendedFragment) {
                getSupportActionBar().setTitle(R.string.request_appointment);

            } else if (fragment instanceof AppointmentHistoryFragment) {
                getSupportActionBar().setTitle(R.string.title_appointment);

            } else if (fragment instanceof QualificationAppFragment) {
                getSupportActionBar().setTitle(R.string.qualification_app);

            } else if (fragment instanceof VitalityFragment) {
                getSupportActionBar().setTitle(R.string.vitality);

            } else if (fragment instanceof FilterFragment) {
                menuRes = R.menu.menu_info;

            } else {
                menuRes = -1;
            }

            // The resource id stays -1 for screens without a menu, and resource ids are positive,
            // so only a chosen menu is inflated.
            if (menuRes > 0)
                getMenuInflater().inflate(menuRes, menu);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Opens the contract picker on the back stack, so back returns to the screen it was
            // opened from.
            case R.id.menu_change_contract: {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, ContractsFragment.newInstance()).addToBackStack(null).commit();
                return true;
            }

            case R.id.menu_chat: {
                AnalyticsUtil.recordEvent(this, AnalyticsEvent.BTN_CHAT, null);

                // The prompt dialog writes the typed text into this Editable. The OK handler reads
                // it afterwards and opens the chat only when it is not empty, passing the current
                // contract and the question text.
                final Editable question = new SpannableStringBuilder();
                DialogUtil.showPromptDialog(this, true, R.string.chat, R.string.chat_prompt, question,
                        android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (question.length() > 0)
                                    startActivity(new Intent(MainActivity.this, ChatActivity.class)
                                            .putExtra("contract", currentContract).putExtra("arg-question", question.toString()));
                            }
                        });

                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Set by the first back press on an empty back stack. A second press within 2000 ms exits, and
     * a posted runnable clears the flag after that time.
     */
    private boolean backPressed;

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(navigationView))
            drawer.closeDrawer(navigationView);
        else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (fragment == null)
                fragment = getSupportFragmentManager().findFragmentById(R.id.content);

            // Back is ignored while the contract picker shows and no contract is chosen, so the
            // user cannot leave the picker without picking a contract.
            if (fragment instanceof ContractsFragment && currentContract == null)
                return;

            // With entries on the stack, back runs goBack and cancels any pending exit
            // confirmation. Otherwise two presses are needed: the first shows the toast and sets
            // the flag, and a second within two seconds finishes the activity.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                goBack();
                backPressed = false;
            } else if (backPressed) {
                super.onBackPressed();
            } else {
                backPressed = true;

                Toast.makeText(this, R.string.confirm_exit, Toast.LENGTH_SHORT).show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressed = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Picks a theme style from the current contract: product "COR" takes one style whatever its
     * level. Other products are mapped by Nivel, with level 3 split on whether CodigoPlan contains
     * "ESEN-S"; levels without a case leave the theme unchanged. Throws if currentContract is
     * null, and its only caller runs it after a contract is set.
     */
    public void setTheme() {
        if (currentContract.Producto.equals("COR"))
            this.setTheme(R.style.AppThemeBasePlan_Practical);

        else {
            switch (currentContract.Nivel) {
                case 3:
                    if (currentContract.CodigoPlan.contains("ESEN-S"))
                        this.setTheme(R.style.AppThemeBasePlan_Esential);
                    else
                        this.setTheme(R.style.AppThemeBasePlan_Practical);
                    break;

                case 4:
                    this.setTheme(R.style.AppThemeBasePlan_Ideal);
                    break;

                case 5:
                    this.setTheme(R.style.AppThemeBasePlan_Elite);
                    break;

                case 7:
                    this.setTheme(R.style.AppThemeBasePlan_Privilege);
                    break;

                case 8:
                    this.setTheme(R.style.AppThemeBasePlan_PrivilegePlus);
                    break;
            }
        }
    }

    public ArrayOfContrato getContracts() {
        return contracts;
    }

    /**
     * Entry point for a new contract list. A null or empty list leads only to the contract picker;
     * any other list also drives the notification sign-up and contract selection below.
     */
    public void setContracts(ArrayOfContrato contracts) {
        this.contracts = contracts;

        if (contracts != null && !contracts.isEmpty()) {
            // Signs up for push notifications only when no device key greater than zero is stored.
            if (CacheManager.getInstance(this).getPreference("preference-key-device", Integer.class) <= 0)
                NotificationsRegisterService.signUpNotifications(this);

            // The previously chosen contract, if one is cached, is used in preference to choosing
            // again.
            currentContract = CacheManager.getInstance(this).getCurrentContract();

            // When login data is cached, each contract whose Numero matches a login contract
            // number receives that login contract's base64 code, its corporate enrollment flag,
            // and an IdRegister taken from the code. For example, with contracts 101 and 102 and
            // login data listing only 102, only contract 102 is updated. The merged list is then
            // saved under the same preference it was read from.
            if (CacheManager.getInstance(this).hasData("preference-contract-login")) {
                ArrayList<com.norsavel.central.ws.dao.Contrato> contratoDAO = CacheManager.getInstance(this).getPreference("preference-contract-login", AuthRestResponse.class).getContratos();
                ArrayOfContrato contratoListLogin = new ArrayOfContrato();

                for (Contrato contrato : this.contracts) {
                    for (com.norsavel.central.ws.dao.Contrato dao : contratoDAO) {
                        if (Integer.valueOf(dao.getContratoNumero()).equals(contrato.Numero)) {
                            contrato.CodBase64 = dao.getCodBase64();
                            contrato.EnrolamientoCorp = dao.isEnrolamientoCorp();
                            contrato.IdRegister = Common.getCodeFromBase64(dao.getCodBase64(), 2);
                        }
                    }
                    contratoListLogin.add(contrato);
                }

                this.contracts = contratoListLogin;
                CacheManager.getInstance(this).savePreference("preference-contract", this.contracts, true);
            }

            // With several contracts, a cached choice is re-applied. Without one, the back stack
            // is cleared and the picker is shown so the user must choose.
            if (this.contracts.size() > 1) {
                if (currentContract != null)
                    setSelectedContract(currentContract);

                else {
                    // The picker that waited for the contract service gives way to this one.
                    FragmentUtil.cleanFragmentStack(getSupportFragmentManager());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content, ContractsFragment.newInstance()).addToBackStack(null).commit();
                }
            } else {
                // With exactly one contract and no cached choice, the first contract is chosen and
                // its number saved as if the user had picked it.
                if (currentContract == null) {
                    currentContract = this.contracts.get(0);
                    CacheManager.getInstance(this).savePreference("preference-selected-contract", currentContract.Numero);
                }

                setSelectedContract(currentContract);
            }
        } else
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, ContractsFragment.newInstance()).addToBackStack(null).commit();
    }

    public Contrato getCurrentContract() {
        return currentContract;
    }

    /**
     * Starts the enrollment flow, passing the register id and contract number under the same extra
     * keys this activity reads in onCreate.
     */
    public void callEnrollmentActivity(String idRegister, Integer numberContract) {
        startActivity(new Intent(this, EnrollmentStepOneActivity.class)
                .putExtra(EXTRA_ID_REGISTER, idRegister)
                .putExtra(EXTRA_NUMBER_CONTRACT, numberContract));
    }


    /**
     * With exactly one back-stack entry, popping would return to a screen left over from before
     * that entry was added. Instead the stack is cleared and home is shown directly; with more
     * entries it pops one.
     */
    private void goBack() {
        isGoback = false;
        Common.hideKeyboard(this);
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            FragmentUtil.cleanFragmentStack(getSupportFragmentManager());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, HomeFragment.newInstance()).commit();
        } else
            getSupportFragmentManager().popBackStack();
    }

    /**
     * Null check allows calls before onCreate has found the bar; hiding uses GONE so the content
     * area takes the freed space.
     */
    public void showNavigation(boolean show) {
        if (navigation != null) {
            if (show)
                navigation.setVisibility(View.VISIBLE);
            else
                navigation.setVisibility(View.GONE);
        }
    }

    public AHBottomNavigation getNavigation() {
        return navigation;
    }


    /**
     * Applies a chosen contract; a null contract is ignored entirely. Callers include setContracts
     * and, through the public method, the contract picker.
     */
    public void setSelectedContract(Contrato contract) {
        if (contract != null) {
            CacheManager.getInstance(this).savePreference("preference-selected-contract", contract.Numero);
            currentContract = contract;

            // Corporate contracts ("COR") whose enrollment flag is explicitly false send the user
            // to enrollment; a null flag does not.
            if (StringUtils.isNotEmpty(currentContract.Producto) && currentContract.Producto.equals("COR")
                    && currentContract.EnrolamientoCorp != null && !currentContract.EnrolamientoCorp)
                callEnrollmentActivity(currentContract.IdRegister, currentContract.Numero);

            setTheme();

            // goBack leaves the stack at the previous screen or at home. Pending transactions run
            // first so the lookup finds that screen, which is then replaced by a new instance of
            // the same class so it shows the new contract's data. MyAccountFragment is re-added to
            // the back stack so back still leaves it. Reflection fails for a class without a
            // public no-argument constructor; the exception is only logged.
            try {
                goBack();
                getSupportFragmentManager().executePendingTransactions();
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);

                if (fragment == null)
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content, HomeFragment.newInstance()).commit();
                else if (fragment.getClass().equals(MyAccountFragment.class))
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content, (Fragment) fragment.getClass().newInstance()).addToBackStack(null).commit();
                else
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content, (Fragment) fragment.getClass().newInstance()).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A contract with an impediment shows a reason dialog whose second button calls the
            // support line for the current contract.
            if (contract.TieneImpedimento) {
                DialogUtil.showDialog(this, false, R.string.important, getString(R.string.contract_problems, contract.MotivoImpedimento), R.string.got_it, null, R.string.call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Common.callSalud(MainActivity.this, currentContract);
                    }
                });
            }

            if (task == null) {
                // Requests the first 10 notifications for the contract holder's document number;
                // completed receives the result through this activity's listener interface.
                NotificationRequest request = new NotificationRequest(getTypeClient(), "CSALUD", contract.Titular.NumeroDocumento, 1, 10);
                task = new NotificationsRestService(this, this, ServiceBaseRest.DialogType.TOAST).getNotificationsAsync(request);
            }

        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (drawer.isDrawerOpen(navigationView))
            drawer.closeDrawer(navigationView);

        // Each drawer action shows the back arrow; the terms case below switches it back because
        // that action opens only a dialog, not a screen.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        switch (item.getItemId()) {

            // Only this item recolours the toolbar; the tab listener and toolbarColorBack restore
            // the accent colour later.
            case R.id.nav_qualification:
                toolbar.setBackground(new ColorDrawable(Color.parseColor("#0C98D6")));
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, QualificationAppFragment.newInstance()).addToBackStack(null).commit();
                break;
            case R.id.nav_about:
                AnalyticsUtil.recordEvent(getApplicationContext(), AnalyticsEvent.SCREEN_EVENT_ABOUT_OF, null);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, AboutFragment.newInstance()).addToBackStack(null).commit();
                break;
            case R.id.nav_tutorial:
                AnalyticsUtil.recordEvent(getApplicationContext(), AnalyticsEvent.SCREEN_EVENT_VIDEOS, null);

                startActivity(new Intent(this, VideosActivity.class));
                break;
            case R.id.nav_contact_us:
                AnalyticsUtil.recordEvent(getApplicationContext(), AnalyticsEvent.SCREEN_EVENT_CONTACT_US, null);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, ContactUsFragment.newInstance()).addToBackStack(null).commit();
                break;

            case R.id.nav_terms_conditions:
                AnalyticsUtil.recordEvent(getApplicationContext(), AnalyticsEvent.SCREEN_EVENT_TERMS_CONDITIONS, null);


                toolbar.setNavigationIcon(R.drawable.ic_menu_black_24dp);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = MainActivity.this.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.fragment_terms_conditions_dialog, null);

                CheckBox accept = dialogView.findViewById(R.id.checkbox_term_conditions);
                final boolean[] chkPreference = new boolean[1];

                // The stored acceptance is reset to false each time the dialog opens and then
                // mirrors the checkbox on every change, so the stored value is always the last
                // checkbox state.
                CacheManager.getInstance(this).savePreference("preference-terms-conditions", false);

                accept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        chkPreference[0] = isChecked;
                        CacheManager.getInstance(MainActivity.this).savePreference("preference-terms-conditions", chkPreference[0]);
                    }
                });


                builder.setView(dialogView)
                        .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (CacheManager.getInstance(MainActivity.this).hasData("preference-terms-conditions")) {
                                    boolean check = CacheManager.getInstance(MainActivity.this).getPreference("preference-terms-conditions", Boolean.class);
                                }
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
        }
        // Returning false leaves no drawer item shown as selected.
        return false;
    }


    /**
     * Toolbar navigation icon handler: acts as back while the back stack has entries, otherwise
     * opens the drawer and records the event; it does nothing if the drawer is already open.
     */
    @Override
    public void onClick(View view) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            goBack();

        else if (!drawer.isDrawerOpen(navigationView)) {
            AnalyticsUtil.recordEvent(getApplicationContext(), AnalyticsEvent.BTN_MORE_OPTIONS, null);

            drawer.openDrawer(navigationView);
        }
    }

    @Override
    public void starting() {

    }

    @Override
    public void completed(OperationResult result, boolean succeeded) {
        // Cleared before checking the outcome, so a failed request does not block the next
        // contract selection from fetching notifications.
        task = null;

        if (succeeded) {

            // Only the notifications method is handled. Its data goes to every registered listener
            // only when the service reports success in its status field; other results are
            // ignored.
            switch (result.methodName) {
                case "ObtenerNotificacion":
                    ServiceResponse serviceResponse = (ServiceResponse) result.result;

                    if (serviceResponse.getEstado()) {
                        GetNotificationsResponse data = (GetNotificationsResponse) serviceResponse.getDatos();

                        for (NotificationsListener listener : listeners)
                            listener.onNotificationResponse(data);
                    }
                    break;
            }
        }
    }

    /**
     * Restores the back arrow and accent colour for screens that changed the toolbar, such as the
     * qualification screen.
     */
    public void toolbarColorBack() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setBackgroundColor(Color.parseColor("#7859B0"));
    }

    /**
     * Client type for the notifications request; any stored value below zero becomes 1. For
     * example, -1 gives 1 and 2 gives 2.
     */
    public int getTypeClient() {
        int type = CacheManager.getInstance(this).getPreference("preference-key-type-client", Integer.class);
        return type < 0 ? 1 : type;
    }

    public void setGoback(boolean goback) {
        isGoback = goback;
    }

    public boolean isGoback() {
        return isGoback;
    }
}
