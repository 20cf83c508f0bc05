package com.calmevel.android.swellpro.route;

import com.calmevel.android.swellpro.planning.geometry.PolarPoint;

import java.util.ArrayList;
import java.util.List;

// One sweep line and its crossings with the polygon edges
public class ParallelLine {
    public PolarPoint equation;
    public List<CommandResult> points = new ArrayList<>();

    public ParallelLine(PolarPoint equation) {
        this.equation = equation;
    }
}
