package com.quaviza.sheet.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaviza.sheet.modify.CellModification;

//------------------------------------------------------------------
//Request command for SheetRenderService
public class RenderCommand {
    // command attributes 
	private RenderHost host = null;
    private RenderBlock block = null;
    private TapEvent tap = null;
	private CellModification modification = null;
    // type of RenderCommand
    private CommandType commandType = CommandType.NONE;
    
    
    /**
     * Each constructor fills only the field for its own command type and leaves the others null.
     */
    public RenderCommand(RenderHost h, CellModification mod) {
    	host = h;
    	modification = mod;
    	commandType = CommandType.PROCESS_MODIFICATION;
    }

    public RenderCommand(RenderHost h, TapEvent te) {
    	host = h;
    	tap = te;
    	commandType = CommandType.PROCESS_SINGLE_TAP;
    }
    
	public RenderCommand(RenderHost h, RenderBlock b) {
    	host = h;
		block = b;
		commandType = CommandType.RENDER_BLOCK;
	}
	
	public boolean isType(CommandType type) {
		return commandType == type;
	}
	
	/**
	 * called in SheetRenderService render thread to apply one cell modification 
	 */
	public void runModification() {
		// Modifications are flushed only when applyModification returns true.
		if (host.applyModification(modification)) {
			host.flushModifications();
		}
	}

	/**
	 * called in SheetRenderService render thread to process single tap 
	 */
	public void runTap(){
		// Every tap ends in exactly one of handleTap or skipTap.
		if (host.canHandleTap(tap)) 
			host.handleTap(tap);
		else {
			host.skipTap();
		}

	}

	
	/**
	 * called in SheetRenderService render thread to render one block 
	 */
	public boolean renderBlock(Canvas canvas) {
		// False makes the render loop call failBlock and pool the bitmap.
		boolean rendered = host.drawBlock(canvas, block);
		
		return rendered;	
	}
	
	/**
	 * called in SheetRenderService render thread when invalid block is failed to 
	 * generate new image blocks
	 */
	public void failBlock(){
		// The block goes back to the host, which recycles it.
		host.recycleBlock(block);
	}

	/**
	 * called in SheetRenderService render thread to complete render this new one block 
	 */
	public void completeBlock(Bitmap bitmap) {
		// The block is READY before onBlockReady runs, so the callback sees it ready.
		block.setBitmap(bitmap);
		// do callback to target 
		host.onBlockReady(block);
	}
}
