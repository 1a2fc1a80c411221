package evvator.Vidofilm.Models;

import android.text.TextUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of numbers in one text column, comma-separated; an empty text is an empty list.
 */
public class LongListConverter implements PropertyConverter<List<Long>, String> {

    @Override
    public List<Long> convertToEntityProperty(String databaseValue) {
        List<Long> list = new ArrayList<>();
        if (!TextUtils.isEmpty(databaseValue)) {
            for (String part : databaseValue.split(",")) {
                list.add(Long.valueOf(part));
            }
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<Long> entityProperty) {
        return TextUtils.join(",", entityProperty);
    }
}
