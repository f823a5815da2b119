package tv.vivo.player.activities;

import com.google.gson.reflect.TypeToken;

import tv.vivo.player.models.SeriesInfoModel;

/**
 * Gson type of the series info answer that SeasonActivity reads.
 */
public final class SeriesInfoTypeToken extends TypeToken<SeriesInfoModel> {
}
