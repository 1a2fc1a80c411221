package evvator.Vidofilm.Models;

import android.text.TextUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of numbers in one text column, comma-separated; an empty text is an empty list.
 */
public class IntegerListConverter implements PropertyConverter<List<Integer>, String> {

    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        List<Integer> list = new ArrayList<>();
        if (!TextUtils.isEmpty(databaseValue)) {
            for (String part : databaseValue.split(",")) {
                list.add(Integer.valueOf(part));
            }
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return TextUtils.join(",", entityProperty);
    }
}
