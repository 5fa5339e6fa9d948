package com.elrorio.ftpapplet.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TransferButtonListener implements ActionListener
{
    //save reference to the button-controller..
    private TransferController controller = null;
    
    //save reference to the ButtonLabels object..
    private ButtonLabels buttons = null;
  
    //Constructor..
    public TransferButtonListener( TransferController controller, ButtonLabels buttons )
    {
        //save the parameters..
        this.controller = controller;
        this.buttons = buttons;
    }
    
    //begin implementation of ActionListener interface..
    
    public void actionPerformed( ActionEvent e )
    {
        
        if(TransferTask.guard==0){if( e.getActionCommand().equals( ButtonLabels.OWNER_COMMAND ) )
        {
            buttons.getOwner().refresh();
            return;
        }}
        if(e.getActionCommand().equals( ButtonLabels.CONTROLLER_COMMAND ) )
        {
            controller.execute();
        }
    }
}
