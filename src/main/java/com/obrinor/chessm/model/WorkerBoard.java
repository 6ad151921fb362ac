/*
 * Keeps the state of one riddle: the starting shapes from RiddleData, the expected sequence of
 * moves and an index step into it. The RiddleData constructor parses black then white placements
 * into listAllShape, gives that list to the Board singleton and parses the movement string;
 * setListAllShape() later resets the board by pushing the same Shape objects back onto their
 * cells. Move checks read the current step: isPrevCell compares its start with the cell saved by
 * setPrevCell, and containsStep or isNextStep compare a cell with its target. incrementStep lets
 * step reach the number of moves, where isFinishGame is true and the step lookups have no entry.
 */
package com.obrinor.chessm.model;

import com.obrinor.chessm.RiddleData;

import java.util.ArrayList;
import java.util.HashMap;

// Класс генерирует шаги и контроллирует ходы пользователя.
    public class WorkerBoard {
        private ArrayList<Shape> listAllShape = new ArrayList<>();                  // Сохраненные позиции всех фигур
        /**
         * Each entry maps one move's start Position to its target; index i here matches index i of
         * keysStep.
         */
        private ArrayList<HashMap<Position, Position>> listStepsShape = new ArrayList<>();     // Сохранения позиций фигуры
        // сохранения ключей
        private ArrayList<Position> keysStep = new ArrayList<>();

        private Cell currentCell;
        /**
         * Target cached by setNextPosition; it stays null until that is first called, and
         * isNextStep needs it.
         */
        private Position nextPosition;

        private Shape shape;
        private boolean trigger = true;
        private int step = 0;
        private int attempt = 1;
        private boolean flag;

        private boolean firstMoves;
        public WorkerBoard(){
            Board.getInstance().refreshBoard();
        }
        public WorkerBoard(RiddleData riddleData){
            flag = false;

            firstMoves = riddleData.getFirstMoves();
            step = 0;
            setListAllShape(riddleData.getRankingBlack(), false);
            setListAllShape(riddleData.getRankingWhite(), true);
            Board.getInstance().setListShape(listAllShape);
            setStepAllShape(riddleData.getMovement());
        }

        /**
         * Splits the movement on ',' into moves and each move on '-' into start and target parts.
         * Each part is split into one-character strings: the start joins elements 2 and 3 and the
         * target elements 1 and 2, each as "a,b".
         */
        public void setStepAllShape(String ranking){
            String[] arrStep = ranking.split(",");
            for(String move : arrStep){                          //Проходим шаг всех фигур
                Position startPosition = new Position();
                Position nextPosition = new Position();
                Position[] position = {startPosition, nextPosition};

                String[] stepsShape = move.split("-");  // разделяем начальную и последнию позицию

                String[] noTypeShapeStep = stepsShape[0].split("");
                String step = noTypeShapeStep[2]+","+noTypeShapeStep[3];
                position[0].setPosition(step);

                noTypeShapeStep = stepsShape[1].split("");
                step = noTypeShapeStep[1] + ","+noTypeShapeStep[2];
                position[1].setPosition(step);

                HashMap<Position, Position> hashMap = new HashMap<>();
                // The same Position instance is both map key and keysStep entry, so
                // get(keysStep.get(step)) finds it even if Position keeps Object's equals and
                // hashCode.
                hashMap.put(position[0], position[1]);

                keysStep.add(position[0]);
                listStepsShape.add(hashMap);            // записываем key -> value
            }
        }
        public String getKeyStep(){
            return this.keysStep.get(step).getPosition();
        }
        public void setNextPosition(){
            // Must be called again whenever step changes, since isNextStep reads only this cached
            // value.
            this.nextPosition = listStepsShape.get(step).get(keysStep.get(step));
        }
        public String getPositionNextStep(){

            return listStepsShape.get(step).get(keysStep.get(step)).getPosition();
        }
        public boolean isTrigger(){
            return trigger;
        }
        public void onTrigger(){
            trigger = true;
        }
        public void offTrigger(){
            trigger = false;
        }
        public boolean getFirstMoves(){
            return this.firstMoves;
        }
        public void setStep(int step){
            this.step = step;
        }
        public int getCountStep(){
            return listStepsShape.size();
        }
        public int getCurrentStep(){
            return step;
        }
        public boolean incrementStep(){
            // Lets step reach size(), one past the last move, which isFinishGame reports as the
            // end of the riddle.
            if(step<listStepsShape.size()){
                ++step;
                return true;
            }else return false;
        }
        public boolean decrementStep(){
            if(step>0){
                --step;
                return true;
            }else return false;
        }
        public boolean isFinishGame(){
            return this.step==this.getCountStep();
        }
        public boolean containsStep(Cell cell){
            // Recomputes the target from the current step rather than using nextPosition.
            return this.listStepsShape.get(step).get(this.keysStep.get(step)).getPosition().equals(cell.getPosition());
        }
        public boolean isNextStep(Cell cell){
            return this.nextPosition.getPosition().equals(cell.getPosition());
        }
        public void incrementAttempt(){
            ++this.attempt;
        }
        public int getAttempt(){
            return  this.attempt;
        }
        public boolean isFlag(){
            return flag;
        }
        public void upFlag(){
            if(!flag)
                flag = true;
        }
        public void downFlag(){
            flag = false;
        }
        public boolean setListAllShape(){
            // With no shapes the board is left untouched and false is returned.
            if(this.listAllShape.size() != 0) {
                Board.getInstance().refreshBoard();
                for (Shape shape : this.listAllShape) {
                    Board.getInstance().getCell(shape.getPosition()).pushShape(shape);
                }
                return true;
            }else {
                return false;
            }
        }
        private void setListAllShape(String[] ranking, boolean color){
            for (String aRanking : ranking) {
                // Each placement is split into one-character strings: element 1 is the type code
                // and elements 2 and 3 form the square.
                String[] position = aRanking.split("");
                Shape shape = new Shape();
                shape.setTypeShape(position[1]);

                String p = position[2]+","+position[3];
                shape.setPosition(p);

                if (color)
                    shape.setColor(true);
                else
                    shape.setColor(false);
                this.listAllShape.add(shape);
            }
        }

        public void saveShape(Shape shape){
            this.shape = shape;
        }
        public Shape getSavedShape(){
            return this.shape;
        }
        public Cell getPrevCell(){
            return currentCell;
        }
        public void setPrevCell(Cell cell){
            this.currentCell = cell;
        }
        public boolean isPrevCell(){
            // Requires setPrevCell to have been called first, because a null currentCell throws
            // NullPointerException here.
            return this.keysStep.get(step).getPosition().equals(getPrevCell().getPosition());
        }
    }
