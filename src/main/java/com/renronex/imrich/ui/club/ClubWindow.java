package com.renronex.imrich.ui.club;

import com.renronex.imrich.ui.base.BaseTabWindow;

/**
 * The club window, popup 116 VK_CLUB_VIEW (main screen club button, for a club member). Data is
 * a Map {index1: tab, index2: sub-tab}.
 * A skeleton: it has no tab yet; its module issue adds the club tabs (ClubCenter, ClubAnnouncement,
 * ClubUpgrade).
 */
public class ClubWindow extends BaseTabWindow {
}
