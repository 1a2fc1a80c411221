/*
 * Token-bearing Gson body that adds a content string under the key content.
 */
package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

    public class ContentToken extends TokenBase {
        @SerializedName("content")
        protected String content;

        public void setContent(String content) {
            this.content = content;
        }
    }
