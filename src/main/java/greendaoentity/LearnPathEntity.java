package greendaoentity;

/**
 * One viewed level-3 point. The learn-path page reads the same row as point data (the JSON
 * content), subject (the stage name) and label (the day it was learnt).
 */
public class LearnPathEntity {

    private Long id;
    private String level1PointId;
    private String level2PointId;
    private String level3PointId;
    private int subjectId;
    private String stage;
    private int status;
    private String content;
    private long learntime;
    private String date;

    public LearnPathEntity(Long id, String level1PointId, String level2PointId, String level3PointId,
                           int subjectId, String stage, int status, String content, long learntime,
                           String date) {
        this.id = id;
        this.level1PointId = level1PointId;
        this.level2PointId = level2PointId;
        this.level3PointId = level3PointId;
        this.subjectId = subjectId;
        this.stage = stage;
        this.status = status;
        this.content = content;
        this.learntime = learntime;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLevel1PointId() {
        return level1PointId;
    }

    public void setLevel1PointId(String level1PointId) {
        this.level1PointId = level1PointId;
    }

    public String getLevel2PointId() {
        return level2PointId;
    }

    public void setLevel2PointId(String level2PointId) {
        this.level2PointId = level2PointId;
    }

    public String getLevel3PointId() {
        return level3PointId;
    }

    public void setLevel3PointId(String level3PointId) {
        this.level3PointId = level3PointId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getLearntime() {
        return learntime;
    }

    public void setLearntime(long learntime) {
        this.learntime = learntime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPointData() {
        return content;
    }

    public String getSubject() {
        return stage;
    }

    public String getLabel() {
        return date;
    }
}
