/*
 * Maps one row of the problemtype table through the dbframe @Table and @Id annotations: an int key
 * plus a code string and a text string, with a toString for logging.
 */
package com.bralaren.tiezhong.entity;

import com.bralaren.tiezhong.dbframe.annotations.Id;
import com.bralaren.tiezhong.dbframe.annotations.Table;

@Table(name = "problemtype")
public class ProblemType {

    /**
     * Marked as the auto-increment key; until a value is assigned, _id keeps Java's default of 0.
     */
    @Id(autoIncrement = true)
    private int _id;
    private String problemCode;
    private String problem;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getProblemCode() {
        return problemCode;
    }

    public void setProblemCode(String problemCode) {
        this.problemCode = problemCode;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    @Override
    public String toString() {
        return "ProblemType [_id=" + _id + ", problemCode=" + problemCode
                + ", problem=" + problem + "]";
    }

}
