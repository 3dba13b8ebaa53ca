/*
 * Inflates every layout in LAYOUTS through DataBindingUtil and checks the class of the generated
 * binding. It then works chosen bindings: values from models parsed out of JSON, two-way edits
 * written back into activity fields, and clicks reaching overridden activity methods. One
 * TimelineActivity made in setUp is the inflater context for every layout. The variable helper
 * supplies a value for any setter found by reflection: 1 for an int, a new Activity of the exact
 * type, a model parsed from MODEL, or otherwise null. Overridden handlers store a view in clicked,
 * and the tests compare it by identity.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import jp.drasavan.werewolfonline.R;
import jp.drasavan.werewolfonline.friend.SelectFriendsActivity;
import jp.drasavan.werewolfonline.model.Mail;
import jp.drasavan.werewolfonline.model.UserDataMin;
import jp.drasavan.werewolfonline.model.UserInfo;
import jp.drasavan.werewolfonline.model.VillageInfo;
import jp.drasavan.werewolfonline.profile.UserAdminActivity;
import jp.drasavan.werewolfonline.timeline.MailDetailActivity;
import jp.drasavan.werewolfonline.timeline.PenaltyActivity;
import jp.drasavan.werewolfonline.timeline.PlayerAdminActivity;
import jp.drasavan.werewolfonline.timeline.TimelineActivity;
import jp.drasavan.werewolfonline.util.Util;
import jp.drasavan.werewolfonline.village.AdminVillageActivity;
import jp.drasavan.werewolfonline.village.CreateVillageActivity;
import jp.drasavan.werewolfonline.village.JoinVillageActivity;
import jp.drasavan.werewolfonline.village.VillageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each mapped layout inflates through DataBindingUtil into its binding, and values, edits and clicks flow through. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
  /**
   * Each row pairs a layout resource with the exact binding class DataBindingUtil must return. The
   * first test casts row[0] to Integer and compares row[1] by equality, so every row must keep
   * that order.
   */
  private static final Object[][] LAYOUTS = {
      {R.layout.activity_admin_village, AdminVillageActivityBindingImpl.class},
      {R.layout.activity_block_list, BlockListBindingImpl.class},
      {R.layout.activity_chara_vote, CharaVoteBinding.class},
      {R.layout.activity_create_village, CreateVillageBinding.class},
      {R.layout.activity_find_friends, FindFriendsBinding.class},
      {R.layout.activity_friends_list, FriendsListBinding.class},
      {R.layout.activity_help_detail, HelpDetailBinding.class},
      {R.layout.activity_join_village, JoinVillageViewBinding.class},
      {R.layout.activity_login, LoginBindingImpl.class},
      {R.layout.activity_mail_detail, MailDetailBinding.class},
      {R.layout.activity_mail_list, MailListBinding.class},
      {R.layout.activity_main, MainLayoutBinding.class},
      {R.layout.activity_penalty, PenaltyBindingImpl.class},
      {R.layout.activity_player_admin, ActivityPlayerAdminBindingImpl.class},
      {R.layout.activity_player_detail, PlayerDetailBindingImpl.class},
      {R.layout.activity_players_list, PlayersListBinding.class},
      {R.layout.activity_select_friends, SelectFriendsBinding.class},
      {R.layout.activity_timeline, TimelineBinding.class},
      {R.layout.activity_user, UserViewBinding.class},
      {R.layout.activity_user_admin, UserAdminBinding.class},
      {R.layout.activity_user_village_list, UserVillageListViewBinding.class},
      {R.layout.activity_village, VillageActivityBinding.class},
      {R.layout.activity_village_vote, VoteActivityBinding.class},
      {R.layout.activitylist_invitation, ActivitylistInvitationBindingImpl.class},
      {R.layout.activitylist_request, ActivitylistRequestBindingImpl.class},
      {R.layout.ad_cell, AdCellBindingImpl.class},
      {R.layout.ad_view, AdViewBindingImpl.class},
      {R.layout.app_bar, AppBarBindingImpl.class},
      {R.layout.app_bar_timeline, AppBarTimelineBindingImpl.class},
      {R.layout.block_list_item, BlockListItemBindingImpl.class},
      {R.layout.clock_view, StatusLabelsBinding.class},
      {R.layout.fragment_activity, FragmentActivityBindingImpl.class},
      {R.layout.fragment_help, FragmentHelpBindingImpl.class},
      {R.layout.fragment_home, ViewPagerTabsViewBinding.class},
      {R.layout.fragment_profile, UserProfileBinding.class},
      {R.layout.fragment_ranking, FragmentRankingBindingImpl.class},
      {R.layout.fragment_uservillagelist, FragmentUservillagelistBindingImpl.class},
      {R.layout.fragment_villagelist, FragmentVillagelistBindingImpl.class},
      {R.layout.friend_list_item, FriendListItemBindingImpl.class},
      {R.layout.general_toolbar, GeneralToolbarBindingImpl.class},
      {R.layout.input_bar, TimelineInputBindingImpl.class},
      {R.layout.mail_list_item, MailItemBinding.class},
      {R.layout.native_ad_view, NativeAdViewBindingImpl.class},
      {R.layout.player_list_item, PlayerItemBinding.class},
      {R.layout.rankinglist_item, RankinglistItemBindingImpl.class},
      {R.layout.select_list_item, SelectListItemBindingImpl.class},
      {R.layout.selected_user_item, SelectedUserItemBindingImpl.class},
      {R.layout.tweet_cell, TweetItemBinding.class},
      {R.layout.user_villagelist_item, UserVillagelistItemBindingImpl.class},
      {R.layout.villagelist_item, VillageInfoBinding.class},
  };

  /** One server reply that fills the fields every bound model reads. */
  private static final String MODEL = "{\"date\":\"2024/01/02 03:04\",\"status\":0,\"start_schedule\":\"2024/01/02 03:04\","
      + "\"player_count\":3,\"max_player\":9,\"beginner\":1,\"battle_mode\":0,\"name\":\"Ann\",\"comment\":\"hi\","
      + "\"title\":\"Full moon\",\"village_name\":\"Oak\",\"message\":\"Meet at dawn\"}";

  /**
   * buildActivity(...).get() returns the instance without running onCreate or any other lifecycle
   * step. It serves only as a context.
   */
  private Activity host;
  /**
   * Overridden handlers write into this, and assertSame then proves that the handler ran for that
   * particular view.
   */
  private View clicked;

  @Before
  public void setUp() {
    // InputBar, inside the timeline layouts, needs a TimelineActivity as its context.
    host = Robolectric.buildActivity(TimelineActivity.class).get();
  }

  /**
   * The generic return lets each caller assign straight to its binding type; a layout paired with
   * the wrong type fails at that assignment with a ClassCastException. With a null parent and
   * attachToParent false, the root comes back unattached.
   */
  private <T extends ViewDataBinding> T inflate(int layout) {
    return DataBindingUtil.inflate(LayoutInflater.from(host), layout, null, false);
  }

  /** A value for a binding variable: an attached screen, or a model as the server sends it. */
  private static Object variable(Class<?> type) {
    // Integer setters receive 1, boxed for Method.invoke.
    if (type == int.class) {
      return 1;
    }
    // Each Activity-typed variable gets its own new instance of the exact declared type, built the
    // same way as host, without onCreate.
    if (Activity.class.isAssignableFrom(type)) {
      return Robolectric.buildActivity(type.asSubclass(Activity.class)).get();
    }
    // Types whose package name contains ".model." are parsed from MODEL with the app's Gson. Every
    // other type, including String, receives null.
    return type.getName().contains(".model.") ? Util.createGson().fromJson(MODEL, type) : null;
  }

  @Test
  public void everyMappedLayoutBindsWithItsVariables() throws Exception {
    for (Object[] row : LAYOUTS) {
      ViewDataBinding binding = inflate((Integer) row[0]);
      // The class must match exactly, so a layout that resolved to a different binding class fails
      // here rather than at a later cast.
      assertEquals(row[1], binding.getClass());
      // getBinding on the root must return this same object, which shows the binding is tagged on
      // its root view.
      assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
      // Only the direct superclass's own declared methods are scanned. Of those, only abstract
      // methods starting with "set" are called, each with one argument built from its first
      // parameter type.
      for (Method m : binding.getClass().getSuperclass().getDeclaredMethods()) {
        if (Modifier.isAbstract(m.getModifiers()) && m.getName().startsWith("set")) {
          m.invoke(binding, variable(m.getParameterTypes()[0]));
        }
      }
      // This runs the bound expressions now instead of on the next frame. An exception from a null
      // or parsed variable then surfaces inside this loop, at the row that caused it.
      binding.executePendingBindings();
      // The message names the binding class, so a failure points to its row in LAYOUTS.
      assertTrue(row[1] + " has pending bindings", !binding.hasPendingBindings());
    }
  }

  @Test
  public void boundValuesReachTheirViews() {
    // inflate casts to whatever type the assignment asks for, so the abstract base type here
    // receives the generated class.
    MailDetailBaseBinding mail = inflate(R.layout.activity_mail_detail);
    mail.setMail((Mail) variable(Mail.class));
    mail.setActivity(new MailDetailActivity());
    mail.executePendingBindings();
    // The text comes from the "message" key in MODEL, through the Mail parsed by variable.
    assertEquals("Meet at dawn", mail.messageText.getText().toString());

    UserVillagelistItemBinding row = inflate(R.layout.user_villagelist_item);
    row.setVillageInfo((VillageInfo) variable(VillageInfo.class));
    row.executePendingBindings();
    assertEquals("Full moon", row.titleView.getText().toString());
    assertEquals("Oak", row.villageNameView.getText().toString());
    // MODEL has beginner 1 and battle_mode 0, so the beginner icon ends up VISIBLE and the battle
    // icon GONE.
    assertEquals(View.VISIBLE, row.beginnerIcon.getVisibility());
    assertEquals(View.GONE, row.battleIcon.getVisibility());

    BaseUserViewBinding user = inflate(R.layout.activity_user);
    user.setUserInfo((UserInfo) variable(UserInfo.class));
    user.executePendingBindings();
    // These come from the "name" and "comment" keys of the same MODEL JSON, parsed as a UserInfo.
    assertEquals("Ann", user.nameLabel.getText().toString());
    assertEquals("hi", user.commentText.getText().toString());

    // No variables are set on this binding; the check is only that its layout fields hold the
    // views with the expected ids.
    CharaVoteBindingBase vote = inflate(R.layout.activity_chara_vote);
    assertEquals(R.id.vote_first, vote.voteFirstLayout.getId());
    assertEquals(R.id.vote_second, vote.voteSecondLayout.getId());
    assertEquals(R.id.content, vote.contentLayout.getId());
  }

  @Test
  public void createVillageFormWritesBothWays() {
    CreateVillageBindingBase form = inflate(R.layout.activity_create_village);
    CreateVillageActivity activity = new CreateVillageActivity();
    activity.title = "Night";
    form.setActivity(activity);
    // This pushes activity.title into titleEdit. The later setText and setChecked calls travel the
    // other way through the two-way listeners and reach the activity fields at once, with no
    // further executePendingBindings.
    form.executePendingBindings();
    assertEquals("Night", form.titleEdit.getText().toString());
    form.villageNameEdit.setText("Pines");
    form.commentEdit.setText("Be nice");
    // The interval field is a String, so "1" is compared as text, not parsed as a number.
    form.intervalHoursInput.setText("1");
    form.beginnerSwitch.setChecked(true);
    form.onlyPlayerSwitch.setChecked(true);
    assertEquals("Pines", activity.villageName);
    assertEquals("Be nice", activity.comment);
    assertEquals("1", activity.intervalHours);
    assertTrue(activity.beginner && activity.accessOnlyPlayer);
  }

  @Test
  public void adminVillageFormWritesBothWays() {
    AdminVillageActivityBinding form = inflate(R.layout.activity_admin_village);
    AdminVillageActivity activity = new AdminVillageActivity();
    activity.villageName = "Oak";
    // This is the same two-way pattern as the create form, but seeded from villageName instead of
    // title.
    form.setActivity(activity);
    form.executePendingBindings();
    assertEquals("Oak", form.villageNameEdit.getText().toString());
    form.titleEdit.setText("Dusk");
    form.commentEdit.setText("Quiet");
    form.intervalHoursInput.setText("2");
    form.beginnerSwitch.setChecked(true);
    assertEquals("Dusk", activity.title);
    assertEquals("Quiet", activity.comment);
    assertEquals("2", activity.intervalHours);
    assertTrue(activity.beginner);
  }

  @Test
  public void joinAndProfileFormsWriteWhatTheScreensSend() {
    JoinVillageBinding join = inflate(R.layout.activity_join_village);
    JoinVillageActivity joiner = new JoinVillageActivity();
    join.setActivity(joiner);
    // None of these fields was seeded before binding; each setText below must still reach its
    // matching activity field.
    join.executePendingBindings();
    join.nameEdit.setText("Ann");
    join.commentEdit.setText("hello");
    join.codeEdit.setText("42");
    assertEquals("Ann", joiner.playerName);
    assertEquals("hello", joiner.comment);
    assertEquals("42", joiner.accessCode);

    BaseUserAdminBinding profile = inflate(R.layout.activity_user_admin);
    // This overrides the method bound to the settings icon's click and records the icon.
    // assertSame below then proves the click was routed here.
    UserAdminActivity admin = new UserAdminActivity() {
      @Override
      public void requestPhotoPermission() {
        clicked = profile.settingIcon;
      }
    };
    admin.userName = "Ann";
    profile.setActivity(admin);
    profile.executePendingBindings();
    assertEquals("Ann", profile.nameEdit.getText().toString());
    profile.nameEdit.setText("Bea");
    profile.descriptionEdit.setText("about me");
    // The click comes after the edits, and the asserts that follow check both the written fields
    // and the handler call.
    profile.settingIcon.performClick();
    assertEquals("Bea", admin.userName);
    assertEquals("about me", admin.comment);
    assertSame(profile.settingIcon, clicked);
  }

  @Test
  public void timelineFormsWriteTheirFields() {
    PenaltyBinding penalty = inflate(R.layout.activity_penalty);
    PenaltyActivity reporter = new PenaltyActivity();
    penalty.setActivity(reporter);
    penalty.executePendingBindings();
    penalty.reasonInput.setText("spam");
    // The reason text reaches the activity as soon as it is set, without another pending-bindings
    // pass.
    assertEquals("spam", reporter.reason);

    ActivityPlayerAdminBinding player = inflate(R.layout.activity_player_admin);
    PlayerAdminActivity editor = new PlayerAdminActivity();
    editor.playerName = "Ann";
    player.setActivity(editor);
    player.executePendingBindings();
    // The name seeded before binding shows in the input; the edits below then overwrite playerName
    // and set comment.
    assertEquals("Ann", player.playerNameInput.getText().toString());
    player.playerNameInput.setText("Bea");
    player.commentInput.setText("new here");
    assertEquals("Bea", editor.playerName);
    assertEquals("new here", editor.comment);
  }

  @Test
  public void clicksReachTheirHandlers() {
    VillageBinding village = inflate(R.layout.activity_village);
    // The chat button is bound to onTimelineClicked, and the handler receives the clicked button
    // itself as its view.
    village.setActivity(new VillageActivity() {
      @Override
      public void onTimelineClicked(View view) {
        clicked = view;
      }
    });
    village.executePendingBindings();
    village.chatButton.performClick();
    assertSame(village.chatButton, clicked);

    TimelineBaseBinding timeline = inflate(R.layout.activity_timeline);
    timeline.setActivity(new TimelineActivity() {
      @Override
      public void openJinrohMode() {
        clicked = timeline.jinrohModeButton;
      }
    });
    timeline.executePendingBindings();
    // This clears any earlier value, so the assertSame below can pass only if this click called
    // openJinrohMode.
    clicked = null;
    timeline.jinrohModeButton.performClick();
    assertSame(timeline.jinrohModeButton, clicked);

    SelectListItemBinding row = inflate(R.layout.select_list_item);
    UserDataMin friend = new UserDataMin();
    // The checkbox's state comes from the activity's isSelected for this user. The override
    // answers by identity with this friend instance, so the box starts checked.
    row.setUserData(friend);
    row.setActivity(new SelectFriendsActivity() {
      @Override
      public boolean isSelected(UserDataMin user) {
        return user == friend;
      }

      @Override
      public void onUserCheckChanged(View view, UserDataMin user) {
        clicked = view;
      }
    });
    row.executePendingBindings();
    assertTrue(row.checkBox.isChecked());
    // performClick toggles the box, and the bound handler receives the checkbox itself as its
    // view.
    row.checkBox.performClick();
    assertSame(row.checkBox, clicked);
  }
}
