// Stand-in for the mediation host's tracking information, which the adapter only hands on.
package com.zero.common.bean;

public class TrackInfor {
}
