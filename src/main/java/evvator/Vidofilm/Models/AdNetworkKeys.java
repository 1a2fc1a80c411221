/*
 * Read-only holder of per-ad-network application ids and keys that Gson fills from snake_case JSON
 * keys; the class offers no setters, so a missing key simply reads as null.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

public class AdNetworkKeys
{
	public String getAbAppId() { return abAppId; }

	public String getAdmobAppId() { return admobAppId; }

	public String getApplovinAdkKey() { return applovinAdkKey; }

	public String getBigoAppId() { return bigoAppId; }

	/**
	 * Getters return these strings unchanged; nothing here checks for null or empty values.
	 */
	@SerializedName("ab_app_id") private String abAppId;
	@SerializedName("admob_app_id") private String admobAppId;
	@SerializedName("applovin_adk_key") private String applovinAdkKey;
	@SerializedName("bigo_app_id") private String bigoAppId;
	@SerializedName("dt_app_id") private String dtAppId;
	@SerializedName("ogury_asset_key") private String oguryAssetKey;
	@SerializedName("pangle_app_id") private String pangleAppId;
	@SerializedName("unity_game_id") private String unityGameId;

	public String getDtAppId () {
		return dtAppId;
	}

	public String getOguryAssetKey () {
		return oguryAssetKey;
	}

	public String getPangleAppId () {
		return pangleAppId;
	}

	public String getUnityGameId () {
		return unityGameId;
	}
}
