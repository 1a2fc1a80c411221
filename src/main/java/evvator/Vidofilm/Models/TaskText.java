package evvator.Vidofilm.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Setter-only Gson model on top of BaseModel with a text and a task type code, written as null and
 * 0 until set.
 */
public class TaskText extends BaseModel {

    @SerializedName("text")
    private String text;

    @SerializedName("task_type")
    private int taskType;

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setText(String text) {
        this.text = text;
    }
}
