/*
 * Lets the data binding framework turn an inflated layout into its binding object, and answers the
 * reverse lookups it needs. Three tables carry the same fifty layouts. layoutIdIndex maps a
 * resource id to a local index from 1 to 50. The switch in getDataBinder maps that index to a
 * required view tag and a binding class. LayoutTagLookup maps the tag back to the resource id. A
 * lookup goes from resource id to index, then checks the tag on the root view before building the
 * binding. InnerBrLookup gives property names for binding ids. To add or rename a layout, change
 * all three tables together.
 */
package jp.drasavan.werewolfonline;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ActivityPlayerAdminBindingImpl;
import app.databinding.ActivitylistInvitationBindingImpl;
import app.databinding.ActivitylistRequestBindingImpl;
import app.databinding.AdCellBindingImpl;
import app.databinding.AdViewBindingImpl;
import app.databinding.AdminVillageActivityBindingImpl;
import app.databinding.AppBarBindingImpl;
import app.databinding.AppBarTimelineBindingImpl;
import app.databinding.BlockListBindingImpl;
import app.databinding.BlockListItemBindingImpl;
import app.databinding.CharaVoteBinding;
import app.databinding.CreateVillageBinding;
import app.databinding.FindFriendsBinding;
import app.databinding.FragmentActivityBindingImpl;
import app.databinding.FragmentHelpBindingImpl;
import app.databinding.FragmentRankingBindingImpl;
import app.databinding.FragmentUservillagelistBindingImpl;
import app.databinding.FragmentVillagelistBindingImpl;
import app.databinding.FriendListItemBindingImpl;
import app.databinding.FriendsListBinding;
import app.databinding.GeneralToolbarBindingImpl;
import app.databinding.HelpDetailBinding;
import app.databinding.JoinVillageViewBinding;
import app.databinding.LoginBindingImpl;
import app.databinding.MailDetailBinding;
import app.databinding.MailItemBinding;
import app.databinding.MailListBinding;
import app.databinding.MainLayoutBinding;
import app.databinding.NativeAdViewBindingImpl;
import app.databinding.PenaltyBindingImpl;
import app.databinding.PlayerDetailBindingImpl;
import app.databinding.PlayerItemBinding;
import app.databinding.PlayersListBinding;
import app.databinding.RankinglistItemBindingImpl;
import app.databinding.SelectFriendsBinding;
import app.databinding.SelectListItemBindingImpl;
import app.databinding.SelectedUserItemBindingImpl;
import app.databinding.StatusLabelsBinding;
import app.databinding.TimelineBinding;
import app.databinding.TimelineInputBindingImpl;
import app.databinding.TweetItemBinding;
import app.databinding.UserAdminBinding;
import app.databinding.UserProfileBinding;
import app.databinding.UserViewBinding;
import app.databinding.UserVillageListViewBinding;
import app.databinding.UserVillagelistItemBindingImpl;
import app.databinding.ViewPagerTabsViewBinding;
import app.databinding.VillageActivityBinding;
import app.databinding.VillageInfoBinding;
import app.databinding.VoteActivityBinding;

/**
 * Mapper for this module's layouts. It holds no instance state; every table is static and filled
 * once, and the methods only read it, so any number of instances give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource id to the local index used as the case label in getDataBinder.
   * SparseIntArray.get returns 0 for a key it does not hold, which is why no layout is given index
   * 0. Index 0 works as the "not my layout" value. Capacity 50 matches the 50 entries put below.
   */
  private static final SparseIntArray layoutIdIndex = new SparseIntArray(50);

  static {
    // Each index here must equal the case number that handles the same layout in getDataBinder. A
    // layout put with the wrong number would reach the wrong case and fail its tag check.
    layoutIdIndex.put(R.layout.activity_admin_village, 1);
    layoutIdIndex.put(R.layout.activity_block_list, 2);
    layoutIdIndex.put(R.layout.activity_chara_vote, 3);
    layoutIdIndex.put(R.layout.activity_create_village, 4);
    layoutIdIndex.put(R.layout.activity_find_friends, 5);
    layoutIdIndex.put(R.layout.activity_friends_list, 6);
    layoutIdIndex.put(R.layout.activity_help_detail, 7);
    layoutIdIndex.put(R.layout.activity_join_village, 8);
    layoutIdIndex.put(R.layout.activity_login, 9);
    layoutIdIndex.put(R.layout.activity_mail_detail, 10);
    layoutIdIndex.put(R.layout.activity_mail_list, 11);
    layoutIdIndex.put(R.layout.activity_main, 12);
    layoutIdIndex.put(R.layout.activity_penalty, 13);
    layoutIdIndex.put(R.layout.activity_player_admin, 14);
    layoutIdIndex.put(R.layout.activity_player_detail, 15);
    layoutIdIndex.put(R.layout.activity_players_list, 16);
    layoutIdIndex.put(R.layout.activity_select_friends, 17);
    layoutIdIndex.put(R.layout.activity_timeline, 18);
    layoutIdIndex.put(R.layout.activity_user, 19);
    layoutIdIndex.put(R.layout.activity_user_admin, 20);
    layoutIdIndex.put(R.layout.activity_user_village_list, 21);
    layoutIdIndex.put(R.layout.activity_village, 22);
    layoutIdIndex.put(R.layout.activity_village_vote, 23);
    layoutIdIndex.put(R.layout.activitylist_invitation, 24);
    layoutIdIndex.put(R.layout.activitylist_request, 25);
    layoutIdIndex.put(R.layout.ad_cell, 26);
    layoutIdIndex.put(R.layout.ad_view, 27);
    layoutIdIndex.put(R.layout.app_bar, 28);
    layoutIdIndex.put(R.layout.app_bar_timeline, 29);
    layoutIdIndex.put(R.layout.block_list_item, 30);
    layoutIdIndex.put(R.layout.clock_view, 31);
    layoutIdIndex.put(R.layout.fragment_activity, 32);
    layoutIdIndex.put(R.layout.fragment_help, 33);
    layoutIdIndex.put(R.layout.fragment_home, 34);
    layoutIdIndex.put(R.layout.fragment_profile, 35);
    layoutIdIndex.put(R.layout.fragment_ranking, 36);
    layoutIdIndex.put(R.layout.fragment_uservillagelist, 37);
    layoutIdIndex.put(R.layout.fragment_villagelist, 38);
    layoutIdIndex.put(R.layout.friend_list_item, 39);
    layoutIdIndex.put(R.layout.general_toolbar, 40);
    layoutIdIndex.put(R.layout.input_bar, 41);
    layoutIdIndex.put(R.layout.mail_list_item, 42);
    layoutIdIndex.put(R.layout.native_ad_view, 43);
    layoutIdIndex.put(R.layout.player_list_item, 44);
    layoutIdIndex.put(R.layout.rankinglist_item, 45);
    layoutIdIndex.put(R.layout.select_list_item, 46);
    layoutIdIndex.put(R.layout.selected_user_item, 47);
    layoutIdIndex.put(R.layout.tweet_cell, 48);
    layoutIdIndex.put(R.layout.user_villagelist_item, 49);
    layoutIdIndex.put(R.layout.villagelist_item, 50);
  }

  /**
   * Returns one extra mapper from the androidx baseAdapters library as this mapper's only
   * dependency. The list is rebuilt on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one root view. Steps: resource id to local index, then read the view's
   * tag, then compare it with the single accepted string for that layout, then construct the
   * matching binding class. For example, R.layout.activity_login gives index 9. That index needs
   * the tag "layout/activity_login_0" and then yields LoginBindingImpl. Outcomes: null for a
   * layout this mapper does not know, RuntimeException for a known layout whose view has no tag,
   * IllegalArgumentException for a wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table comes back as 0, the SparseIntArray default. It then
    // skips the whole block and falls through to return null.
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view passed in is inspected; child views and their tags are not looked at
      // here.
      final Object tag = view.getTag();
      // A missing tag is reported before the switch, with the same message for every layout. So
      // this error does not say which layout was expected.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The binding class is picked per case, and its name does not follow the layout name; for
      // example, activity_main gives MainLayoutBinding and activity_village gives VillageActivityBinding.
      // Only this switch records the pairing.
      switch(localizedLayoutId) {
        // Each case accepts exactly one tag string, compared with equals against the tag object. A
        // view carrying another layout's tag, or a tag that is not a String, fails here even if
        // that other layout is known.
        case  1: {
          if ("layout/activity_admin_village_0".equals(tag)) {
            return new AdminVillageActivityBindingImpl(component, view);
          }
          // The message names the expected layout and prints the tag actually found. For example,
          // a view tagged "layout/ad_view_0" reaching this case reports "The tag for
          // activity_admin_village is invalid. Received: layout/ad_view_0".
          throw new IllegalArgumentException("The tag for activity_admin_village is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_block_list_0".equals(tag)) {
            return new BlockListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_block_list is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_chara_vote_0".equals(tag)) {
            return new CharaVoteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chara_vote is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_create_village_0".equals(tag)) {
            return new CreateVillageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_village is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_find_friends_0".equals(tag)) {
            return new FindFriendsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_find_friends is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_friends_list_0".equals(tag)) {
            return new FriendsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_friends_list is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_help_detail_0".equals(tag)) {
            return new HelpDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_detail is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_join_village_0".equals(tag)) {
            return new JoinVillageViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_join_village is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_mail_detail_0".equals(tag)) {
            return new MailDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mail_detail is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_mail_list_0".equals(tag)) {
            return new MailListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mail_list is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_penalty_0".equals(tag)) {
            return new PenaltyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_penalty is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_player_admin_0".equals(tag)) {
            return new ActivityPlayerAdminBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_admin is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_player_detail_0".equals(tag)) {
            return new PlayerDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_detail is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_players_list_0".equals(tag)) {
            return new PlayersListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_players_list is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/activity_select_friends_0".equals(tag)) {
            return new SelectFriendsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_friends is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/activity_timeline_0".equals(tag)) {
            return new TimelineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_timeline is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/activity_user_0".equals(tag)) {
            return new UserViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/activity_user_admin_0".equals(tag)) {
            return new UserAdminBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_admin is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/activity_user_village_list_0".equals(tag)) {
            return new UserVillageListViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_village_list is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/activity_village_0".equals(tag)) {
            return new VillageActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_village is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/activity_village_vote_0".equals(tag)) {
            return new VoteActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_village_vote is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/activitylist_invitation_0".equals(tag)) {
            return new ActivitylistInvitationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activitylist_invitation is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/activitylist_request_0".equals(tag)) {
            return new ActivitylistRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activitylist_request is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/ad_cell_0".equals(tag)) {
            return new AdCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_cell is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/ad_view_0".equals(tag)) {
            return new AdViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_view is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/app_bar_0".equals(tag)) {
            return new AppBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/app_bar_timeline_0".equals(tag)) {
            return new AppBarTimelineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_timeline is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/block_list_item_0".equals(tag)) {
            return new BlockListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for block_list_item is invalid. Received: " + tag);
        }
        // clock_view is one of the cases where the layout name and the binding class name differ.
        // Search by the layout's tag string, not by the class name, when looking for where a
        // layout is bound.
        case  31: {
          if ("layout/clock_view_0".equals(tag)) {
            return new StatusLabelsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for clock_view is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/fragment_activity_0".equals(tag)) {
            return new FragmentActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activity is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/fragment_help_0".equals(tag)) {
            return new FragmentHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new ViewPagerTabsViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new UserProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/fragment_ranking_0".equals(tag)) {
            return new FragmentRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ranking is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/fragment_uservillagelist_0".equals(tag)) {
            return new FragmentUservillagelistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_uservillagelist is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/fragment_villagelist_0".equals(tag)) {
            return new FragmentVillagelistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_villagelist is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/friend_list_item_0".equals(tag)) {
            return new FriendListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for friend_list_item is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/general_toolbar_0".equals(tag)) {
            return new GeneralToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for general_toolbar is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/input_bar_0".equals(tag)) {
            return new TimelineInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for input_bar is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/mail_list_item_0".equals(tag)) {
            return new MailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_list_item is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/native_ad_view_0".equals(tag)) {
            return new NativeAdViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_view is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/player_list_item_0".equals(tag)) {
            return new PlayerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for player_list_item is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/rankinglist_item_0".equals(tag)) {
            return new RankinglistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rankinglist_item is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/select_list_item_0".equals(tag)) {
            return new SelectListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_list_item is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/selected_user_item_0".equals(tag)) {
            return new SelectedUserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selected_user_item is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/tweet_cell_0".equals(tag)) {
            return new TweetItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tweet_cell is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/user_villagelist_item_0".equals(tag)) {
            return new UserVillagelistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_villagelist_item is invalid. Received: " + tag);
        }
        // Case 50 is the highest index in layoutIdIndex. A new layout would need index 51 in the
        // table, a case 51 here, and a tag entry in LayoutTagLookup.
        case  50: {
          if ("layout/villagelist_item_0".equals(tag)) {
            return new VillageInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for villagelist_item is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when the index was 0, meaning a layout this mapper does not handle. A positive
    // index always returns or throws inside the switch, because the table holds only 1 to 50 and
    // each of those has a case.
    return null;
  }

  /**
   * Overload for a layout with several root views. A null or empty array gives null at once. For a
   * known layout, only the first view's tag is checked, and a missing tag throws the same
   * RuntimeException as the single-view method. Every path that does not throw ends in null, so no
   * binding object is ever built from an array here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload; a layout not in layoutIdIndex yields 0 and goes
    // straight to the final return.
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // views[0] is read without a null check on the element itself. A null first element gives a
      // NullPointerException rather than the tag message.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a binding property id into its name through InnerBrLookup. An id with no entry gives
   * null, because SparseArray.get returns null for a missing key. For example, 4 gives "userInfo",
   * while 1, 2 and 8 give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Nested holder class. Java initializes a class only on first use, so the name table is filled
   * the first time convertBrIdToString runs, not when the mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 11 matches the 11 pairs put below. The ids are not contiguous: 1, 2 and 8 are
     * skipped.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0 is paired with "_all", the entry that stands for every property at once rather than
      // one named field.
      sKeys.put(0, "_all");
      sKeys.put(3, "activity");
      sKeys.put(4, "userInfo");
      sKeys.put(5, "inputBar");
      sKeys.put(6, "message");
      sKeys.put(7, "mail");
      sKeys.put(9, "player");
      sKeys.put(10, "ranking");
      sKeys.put(11, "user");
      sKeys.put(12, "userActivity");
      sKeys.put(13, "villageInfo");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder: returns the layout resource id whose tag this is. A
   * null tag, or a tag not in the map, gives 0. For example, "layout/ad_cell_0" gives
   * R.layout.ad_cell, while "layout/ad_cell_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Tested before the lookup so a null tag returns 0 directly instead of being used as a map
    // key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    // An unknown tag makes HashMap.get return null. Mapping that to 0 avoids the
    // NullPointerException that unboxing null into int would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Nested holder like InnerBrLookup, so this map is filled on the first getLayoutId call only.
   */
  private static class LayoutTagLookup {
    /**
     * One entry per layout in layoutIdIndex, 50 in all. Each key is the exact string the matching
     * switch case compares the view tag with.
     */
    final static HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(50);

    static {
      // Keep this list in step with the switch. A tag that differs here from the one in its case
      // would send getLayoutId and getDataBinder different ways for the same view.
      tagToLayoutId.put("layout/activity_admin_village_0", R.layout.activity_admin_village);
      tagToLayoutId.put("layout/activity_block_list_0", R.layout.activity_block_list);
      tagToLayoutId.put("layout/activity_chara_vote_0", R.layout.activity_chara_vote);
      tagToLayoutId.put("layout/activity_create_village_0", R.layout.activity_create_village);
      tagToLayoutId.put("layout/activity_find_friends_0", R.layout.activity_find_friends);
      tagToLayoutId.put("layout/activity_friends_list_0", R.layout.activity_friends_list);
      tagToLayoutId.put("layout/activity_help_detail_0", R.layout.activity_help_detail);
      tagToLayoutId.put("layout/activity_join_village_0", R.layout.activity_join_village);
      tagToLayoutId.put("layout/activity_login_0", R.layout.activity_login);
      tagToLayoutId.put("layout/activity_mail_detail_0", R.layout.activity_mail_detail);
      tagToLayoutId.put("layout/activity_mail_list_0", R.layout.activity_mail_list);
      tagToLayoutId.put("layout/activity_main_0", R.layout.activity_main);
      tagToLayoutId.put("layout/activity_penalty_0", R.layout.activity_penalty);
      tagToLayoutId.put("layout/activity_player_admin_0", R.layout.activity_player_admin);
      tagToLayoutId.put("layout/activity_player_detail_0", R.layout.activity_player_detail);
      tagToLayoutId.put("layout/activity_players_list_0", R.layout.activity_players_list);
      tagToLayoutId.put("layout/activity_select_friends_0", R.layout.activity_select_friends);
      tagToLayoutId.put("layout/activity_timeline_0", R.layout.activity_timeline);
      tagToLayoutId.put("layout/activity_user_0", R.layout.activity_user);
      tagToLayoutId.put("layout/activity_user_admin_0", R.layout.activity_user_admin);
      tagToLayoutId.put("layout/activity_user_village_list_0", R.layout.activity_user_village_list);
      tagToLayoutId.put("layout/activity_village_0", R.layout.activity_village);
      tagToLayoutId.put("layout/activity_village_vote_0", R.layout.activity_village_vote);
      tagToLayoutId.put("layout/activitylist_invitation_0", R.layout.activitylist_invitation);
      tagToLayoutId.put("layout/activitylist_request_0", R.layout.activitylist_request);
      tagToLayoutId.put("layout/ad_cell_0", R.layout.ad_cell);
      tagToLayoutId.put("layout/ad_view_0", R.layout.ad_view);
      tagToLayoutId.put("layout/app_bar_0", R.layout.app_bar);
      tagToLayoutId.put("layout/app_bar_timeline_0", R.layout.app_bar_timeline);
      tagToLayoutId.put("layout/block_list_item_0", R.layout.block_list_item);
      tagToLayoutId.put("layout/clock_view_0", R.layout.clock_view);
      tagToLayoutId.put("layout/fragment_activity_0", R.layout.fragment_activity);
      tagToLayoutId.put("layout/fragment_help_0", R.layout.fragment_help);
      tagToLayoutId.put("layout/fragment_home_0", R.layout.fragment_home);
      tagToLayoutId.put("layout/fragment_profile_0", R.layout.fragment_profile);
      tagToLayoutId.put("layout/fragment_ranking_0", R.layout.fragment_ranking);
      tagToLayoutId.put("layout/fragment_uservillagelist_0", R.layout.fragment_uservillagelist);
      tagToLayoutId.put("layout/fragment_villagelist_0", R.layout.fragment_villagelist);
      tagToLayoutId.put("layout/friend_list_item_0", R.layout.friend_list_item);
      tagToLayoutId.put("layout/general_toolbar_0", R.layout.general_toolbar);
      tagToLayoutId.put("layout/input_bar_0", R.layout.input_bar);
      tagToLayoutId.put("layout/mail_list_item_0", R.layout.mail_list_item);
      tagToLayoutId.put("layout/native_ad_view_0", R.layout.native_ad_view);
      tagToLayoutId.put("layout/player_list_item_0", R.layout.player_list_item);
      tagToLayoutId.put("layout/rankinglist_item_0", R.layout.rankinglist_item);
      tagToLayoutId.put("layout/select_list_item_0", R.layout.select_list_item);
      tagToLayoutId.put("layout/selected_user_item_0", R.layout.selected_user_item);
      tagToLayoutId.put("layout/tweet_cell_0", R.layout.tweet_cell);
      tagToLayoutId.put("layout/user_villagelist_item_0", R.layout.user_villagelist_item);
      tagToLayoutId.put("layout/villagelist_item_0", R.layout.villagelist_item);
    }
  }
}
