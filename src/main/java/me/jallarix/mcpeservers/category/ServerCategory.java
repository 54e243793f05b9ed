package me.jallarix.mcpeservers.category;

/**
 * Categories of servers offered by the server list API
 */
public enum ServerCategory {
	/**
	 * The API receives the lowercased name with underscores sent as encoded spaces, e.g.
	 * MOST_LIKES becomes most%20likes.
	 */
	ALL,
	FEATURED,
	MINIGAMES,
	MOST_LIKES,
	MOST_RECENT,
	OTHER,
	PARKOUR,
	SKYWARS,
	SPLEEF,
	SURVIVAL
}
